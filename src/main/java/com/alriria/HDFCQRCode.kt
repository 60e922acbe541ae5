package com.alriria

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.norvalia.BasePage
import com.norvalia.beans.AppConfig
import com.norvalia.beans.SessionData
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener

import org.json.JSONObject

import java.io.File

/**
 * Screen that loads a QR code and a UPI payment link from the server, then lets the user pay an
 * entered amount, save the QR image or share it.
 */
class HDFCQRCode : BaseActivity() {
    private var et_amount: EditText? = null
    var qrCodestring: String? = ""
    var iv_qrcode: ImageView? = null
    var backpage: ImageView? = null
    private var file: File? = null
    private var permissions: Array<String>? = null
    var minAmt:Int = 0
    var maxAmt:Int = 0
    var UpiLink: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hdfcqrcode)
        toolbarTitle(resources.getString(R.string.add_money))
        backpage = findViewById(R.id.back)
        backpage!!.setOnClickListener { onBackPressed() }
        val btn_download = findViewById<Button>(R.id.btn_download)
        val btn_Share = findViewById<Button>(R.id.btn_share)
        val btnredirecttowebview = findViewById<Button>(R.id.btnupipayment)
        et_amount = findViewById(R.id.et_amount)
        iv_qrcode = findViewById(R.id.iv_qrcode)
        permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (!BasePage.hasPermissions(this, *permissions!!)) {
            ActivityCompat.requestPermissions(
                this,permissions!!,
                1
            )
        }

        btnredirecttowebview.setOnClickListener {
                if (et_amount!!.text.toString().isEmpty()) {
                    BasePage.showMessage(
                        this@HDFCQRCode,
                        resources.getString(R.string.plsenteramnt),
                        R.drawable.error
                    )
                } else {
                    // Accepts amounts from minAmt + 1 up to, not including, maxAmt, decimals too. With
                    // minAmt 10 and maxAmt 1000, 11 to 999.99 pass; text that is no number counts as 0.
                    val amount = et_amount!!.text.toString().toDoubleOrNull() ?: 0.0
                    if (minAmt+1 <= amount && amount < maxAmt){
                        var intent = Intent()
                        // No payment intent starts until fetchQrCode has stored a link.
                        if (!UpiLink.equals("")) {
                            // Put the entered amount into the UPI link's amount parameter
                            val payLink = UpiLink.replace("&am=", "&am=" + et_amount!!.text)
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(payLink)
                            startActivityForResult(Intent.createChooser(intent, "Pay with..."), 123)
                        }
                    }else {
                        BasePage.showMessage(this,"Amount should be between ${minAmt} and ${maxAmt}", R.drawable.error)
                    }

                }
            }

        btn_download.setOnClickListener {
            try {
                if (!UpiLink.equals("")) {
                    try {
                        // The result is unused. A malformed base64 string throws here, before any
                        // file is written.
                        decodeBase64Bitmap(qrCodestring!!)
                        file = saveBase64Image(qrCodestring, "QRCode.jpeg", ".jpeg")
                        if (file!!.exists() || file != null) {
                            BasePage.showMessage(
                                this@HDFCQRCode,
                                "Download Completed Please Check IN Filemeanger",
                                R.drawable.success
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        BasePage.showMessage(this@HDFCQRCode, resources.getString(R.string.error_occured), R.drawable.error)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        btn_Share.setOnClickListener {
            try {
                if (!qrCodestring.isNullOrEmpty()) {
                    decodeBase64Bitmap(qrCodestring!!)
                    file = saveBase64Image(qrCodestring, "QRCode.jpeg", ".jpeg")
                    if (file!!.exists() || file != null) {
                        val whatsappIntent = Intent(Intent.ACTION_SEND)
                        whatsappIntent.type = "image/*"
                        // A content URI that the receiving app is allowed to read
                        whatsappIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(this, "$packageName.fileprovider", file!!)
                        )
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Limits the share to that one package instead of every app that accepts
                        // images.
                        whatsappIntent.setPackage("com.whatsapp")
                        startActivity(
                            Intent.createChooser(
                                whatsappIntent,
                                "Share  with...."
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        fetchQrCode()
    }

    /**
     * Requests the QR data and fills UpiLink, minAmt, maxAmt and qrCodestring. The progress dialog
     * is closed on the error, success, empty-reply and exception paths.
     */
    private fun fetchQrCode()
    {
        try {
            if (BasePage.isInternetConnected(this)) {
                BasePage.showProgressDialog(this)

                var strservicename = "GetHDFCQRCode"

                var strXML =
                    "<MRREQ><REQTYPE>GHQC</REQTYPE><MOBILENO>" + SessionData.getUserMobile().trim() + "</MOBILENO><SMSPWD>"
                strXML += SessionData.getSmsPassword().trim() + "</SMSPWD><WT>" + BaseActivity.walletType
                strXML += "</WT></MRREQ>"

                val envelope = buildSoapRequest(strXML, strservicename)
                val request =
                    AndroidNetworking.post(AppConfig.getBaseUrl() + "OtherService.asmx")
                request.setContentType("application/soap+xml")
                val byteXML = envelope.toByteArray()
                request.addByteBody(byteXML)
                // The tag is the service name, so the request can be cancelled by that name.
                request.setTag(strservicename)
                request.setPriority(Priority.HIGH)
                request.build().getAsString(object : StringRequestListener {
                    override fun onError(error: ANError) {
                        BasePage.closeProgressDialog()
                        BasePage.showMessage(
                            this@HDFCQRCode,
                            "GetQRCode" + resources.getString(R.string.error_occured),
                            R.drawable.error
                        )
                    }

                    override fun onResponse(response: String) {
                        if (!response.isEmpty()) {
                            try {
                                // The reply is a SOAP envelope with the JSON embedded. It is cut
                                // from the first "{" to the last "}". With no braces the substring
                                // throws, and the catch below reports it.
                                val finalResult = response.substring(
                                    response.indexOf("{"),
                                    response.lastIndexOf("}") + 1
                                )
                                val jsonObj = JSONObject(finalResult)
                                val jsonMainNode = jsonObj.getJSONObject("MRRESP")
                                val stcode = jsonMainNode.getInt("STCODE")
                                BasePage.closeProgressDialog()
                                // STCODE 0 means success, and STMSG is then an object holding UPI,
                                // MINAMT, MAXAMT and QRC. Any other code makes STMSG a plain
                                // message string.
                                if (stcode == 0) {
                                        val jsonObjmsg = jsonMainNode.getJSONObject("STMSG")
                                         UpiLink = jsonObjmsg.getString("UPI")
                                         minAmt = jsonObjmsg.getInt("MINAMT")
                                         maxAmt = jsonObjmsg.getInt("MAXAMT")
                                        if (!UpiLink.equals("")) {
                                            UpiLink = UpiLink.replace("\$\$", "&")
                                        }
                                        qrCodestring = jsonObjmsg.getString("QRC")
                                        // An empty QRC leaves the image view as it was.
                                        if(!qrCodestring.equals("")) {
                                            val bitmap = decodeBase64Bitmap(qrCodestring!!)
                                            // BitmapFactory returns null when the bytes are not a
                                            // decodable image, so a placeholder is shown instead.
                                            if (bitmap != null){
                                                iv_qrcode!!.setImageBitmap(bitmap)
                                            }else {
                                                iv_qrcode!!.setImageResource(R.drawable.imagenotavailable)
                                            }
                                        }
                                } else {
                                    var strmsg = jsonMainNode.getString("STMSG")
                                    BasePage.showMessage(
                                        this@HDFCQRCode,
                                        strmsg,
                                        R.drawable.error
                                    )
                                }
                                BasePage.closeProgressDialog()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                BasePage.showMessage(
                                    this@HDFCQRCode,
                                    resources.getString(R.string.error_occured),
                                    R.drawable.error
                                )
                                BasePage.closeProgressDialog()
                            }
                        } else {
                            BasePage.closeProgressDialog()
                            BasePage.showMessage(this@HDFCQRCode, resources.getString(R.string.error_occured), R.drawable.error)
                        }
                    }
                })

            } else {
                BasePage.showMessage(
                    this,
                    resources.getString(R.string.checkinternet),
                    R.drawable.error
                )
            }
        }catch (ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    /**
     * Decodes a DEFAULT base64 string into a bitmap. It throws on invalid base64 and returns null
     * on non-image bytes.
     */
    private fun decodeBase64Bitmap(base64QrCode: String): Bitmap? {
        val imageBytes: ByteArray = Base64.decode(base64QrCode.toByteArray(), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, including a cancelled chooser, clears the amount.
        et_amount!!.setText("")
    }


    override fun onBackPressed() {
        val i = Intent(this@HDFCQRCode, HomePage::class.java)
        // CLEAR_TOP reuses an existing HomePage below in the stack instead of adding another.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("backpage", "home")
        startActivity(i)
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }

}
