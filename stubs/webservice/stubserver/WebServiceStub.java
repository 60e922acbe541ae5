/*
 * Stand-in for the recharge and money-transfer web service the app talks to (SOAP 1.2 posts to
 * <base>/LoginService.asmx, OtherService.asmx and DMRService.asmx), which can't be had here. It is
 * a small HTTP server holding its own state (members, money-transfer customers, their recipients
 * and OTPs, top-up requests, click-to-call counts, discount ledgers) and computes every reply from
 * the request and that state. Start: WebServiceStub.start(port, seed) from a test (port 0 takes a
 * free one), or main(port, seed file) from the command line; it listens on 127.0.0.1 only.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Each POST is reduced to its SOAP action name and the flat fields inside strXML, answered by
 * answer() and sent back as JSON, XML-escaped, inside a SOAP 1.2 response envelope. answer() sends
 * DoLogin to login() and checks every other call against a member found by id or mobile plus SMS
 * password before dispatching to the OtherService cases or to moneyTransfer(). All state sits in
 * in-memory maps and counters, filled by seed() before the server starts and changed afterwards
 * only while answer() holds the stub's lock, the same lock member() and customer() take. Replies
 * share one shape from reply(): STCODE 0 for success, 1 for error, and 2 or 3 when a
 * money-transfer lookup finds the customer unregistered or unverified.
 */
public class WebServiceStub {
    static final BigDecimal MIN_QR_AMOUNT = new BigDecimal("10"), MAX_QR_AMOUNT = new BigDecimal("100000");
    /**
     * Matches only flat, attribute-free elements whose closing tag repeats the name; nested
     * elements, attributes and CDATA, which an XML parser would read, are not picked up.
     */
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    /**
     * The action is the first element inside Body, with any prefix dropped; the action parameter
     * that SOAP 1.2 allows in Content-Type is not read.
     */
    private static final Pattern ACTION = Pattern.compile("<(?:\\w+:)?Body>\\s*<(\\w+)");

    public static class Member {
        public String id, password, name, mobile, smsPassword, vpa, city, pincode, dialogMessage = "";
        public BigDecimal main, dmr, outstanding, dmrOutstanding, discount = BigDecimal.ZERO.setScale(2);
        public int stateId, callRequestsLeft;
        public boolean otpRequired = true;
        public String token = "";
        public final List<Map<String, String>> topupRequests = new ArrayList<>();
        /** Discount ledger entries: date (yyyy-MM-dd), particulars, amount. */
        public final List<String[]> ledger = new ArrayList<>();
    }

    public static class Customer {
        public int number, imps = 1, neft = 1, location;
        public String mobile, name, otp, deleteRecipientId, deleteOtp;
        public BigDecimal limit;
        public boolean verified;
        public final List<Recipient> recipients = new ArrayList<>();
    }

    public static class Recipient {
        public int number;
        public String id, name, mobile, bank, ifsc, account;
    }

    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Customer> customers = new HashMap<>();
    private final Map<String, String> support = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextCustomer = 1001, nextRecipient = 1, nextTransaction = 1;
    private HttpServer server;

    public static WebServiceStub start(int port, Properties seed) throws IOException {
        WebServiceStub stub = new WebServiceStub();
        stub.seed(seed);
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public static Properties load(String path) throws IOException {
        Properties seed = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        return seed;
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = start(Integer.parseInt(args[0]), load(args.length > 1 ? args[1] : "stubs/webservice/seed.properties"));
        System.out.println("web service replacement at " + stub.baseUrl());
    }

    /** What the app's base URL setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mRechargeWSA/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Member member(String id) {
        return members.get(id);
    }

    public synchronized Customer customer(String mobile) {
        return customers.get(mobile);
    }

    private void seed(Properties seed) {
        TreeSet<String> ids = new TreeSet<>(), mobiles = new TreeSet<>();
        for (String key : seed.stringPropertyNames()) {
            String[] parts = key.split("\\.");
            if (parts[0].equals("member")) ids.add(parts[1]);
            if (parts[0].equals("customer")) mobiles.add(parts[1]);
            if (parts[0].equals("support")) support.put(parts[1], seed.getProperty(key));
        }
        for (String id : ids) {
            Member m = new Member();
            m.id = id;
            m.password = seed.getProperty("member." + id + ".password");
            m.name = seed.getProperty("member." + id + ".name");
            m.mobile = seed.getProperty("member." + id + ".mobile", id);
            m.smsPassword = seed.getProperty("member." + id + ".smspwd");
            m.main = money(seed.getProperty("member." + id + ".main", "0"));
            m.dmr = money(seed.getProperty("member." + id + ".dmr", "0"));
            m.outstanding = money(seed.getProperty("member." + id + ".os", "0"));
            m.dmrOutstanding = money(seed.getProperty("member." + id + ".dmros", "0"));
            m.vpa = seed.getProperty("member." + id + ".vpa", m.mobile + "@upi");
            m.stateId = Integer.parseInt(seed.getProperty("member." + id + ".stateid", "0"));
            m.city = seed.getProperty("member." + id + ".city", "");
            m.pincode = seed.getProperty("member." + id + ".pin", "");
            m.callRequestsLeft = Integer.parseInt(seed.getProperty("member." + id + ".calls", "0"));
            m.dialogMessage = seed.getProperty("member." + id + ".dialog", "");
            m.otpRequired = Boolean.parseBoolean(seed.getProperty("member." + id + ".otp", "true"));
            for (int n = 1; seed.containsKey("member." + id + ".topup." + n); n++) {
                // amount|bank|payment mode|order date
                String[] t = seed.getProperty("member." + id + ".topup." + n).split("\\|");
                BigDecimal amount = money(t[0]), discount = amount.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
                Map<String, String> request = new LinkedHashMap<>();
                request.put("FIRMNAME", m.name);
                request.put("ORDERID", "TR" + id + n);
                request.put("ORDERAMT", amount.toPlainString());
                request.put("MEMBERCODE", id);
                request.put("TOPUPAMT", amount.add(discount).toPlainString());
                request.put("BANKNAME", t[1]);
                request.put("PAYMENTMODE", t[2]);
                request.put("DISCPER", "1.00");
                request.put("DISCRS", discount.toPlainString());
                request.put("ORDERDATE", t[3]);
                request.put("WT", "1");
                request.put("WTN", "Main Wallet");
                m.topupRequests.add(request);
            }
            for (int n = 1; seed.containsKey("member." + id + ".ledger." + n); n++) {
                // date|particulars|amount
                m.ledger.add(seed.getProperty("member." + id + ".ledger." + n).split("\\|"));
            }
            members.put(id, m);
        }
        for (String mobile : mobiles) {
            Customer c = newCustomer(mobile, seed.getProperty("customer." + mobile + ".name"));
            c.limit = money(seed.getProperty("customer." + mobile + ".limit", "25000"));
            c.verified = Boolean.parseBoolean(seed.getProperty("customer." + mobile + ".verified", "true"));
            c.imps = Integer.parseInt(seed.getProperty("customer." + mobile + ".imps", "1"));
            c.neft = Integer.parseInt(seed.getProperty("customer." + mobile + ".neft", "1"));
            c.location = Integer.parseInt(seed.getProperty("customer." + mobile + ".location", "0"));
            for (int n = 1; seed.containsKey("customer." + mobile + ".recipient." + n); n++) {
                // name|mobile|bank|ifsc|account
                String[] r = seed.getProperty("customer." + mobile + ".recipient." + n).split("\\|");
                addRecipient(c, r[0], r[1], r[2], r[3], r[4]);
            }
        }
    }

    private Customer newCustomer(String mobile, String name) {
        Customer c = new Customer();
        c.number = nextCustomer++;
        c.mobile = mobile;
        c.name = name;
        c.limit = money("25000");
        customers.put(mobile, c);
        return c;
    }

    private void addRecipient(Customer c, String name, String mobile, String bank, String ifsc, String account) {
        Recipient r = new Recipient();
        r.number = nextRecipient++;
        r.id = "R" + r.number;
        r.name = name;
        r.mobile = mobile;
        r.bank = bank;
        r.ifsc = ifsc;
        r.account = account;
        c.recipients.add(r);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher action = ACTION.matcher(body);
        int start = body.indexOf("<strXML>"), end = body.indexOf("</strXML>");
        String reply;
        int status = 200;
        if (!exchange.getRequestMethod().equals("POST") || !action.find() || start < 0 || end < start) {
            status = 400;
            reply = "Bad request: a SOAP 1.2 envelope with strXML is expected";
        } else {
            String service = exchange.getRequestURI().getPath().replaceAll(".*/", "");
            Map<String, String> request = new HashMap<>();
            Matcher field = FIELD.matcher(unescape(body.substring(start + 8, end)));
            while (field.find()) {
                request.put(field.group(1), unescape(field.group(2)));
            }
            String name = action.group(1);
            String json;
            synchronized (this) {
                json = answer(service, name, request);
            }
            reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                    + "<soap:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + escape(json)
                    + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String service, String action, Map<String, String> q) {
        if (service.equals("LoginService.asmx") && action.equals("DoLogin")) {
            return login(q);
        }
        Member m = members.get(q.getOrDefault("MOBILENO", ""));
        if (m == null) {
            for (Member each : members.values()) {
                if (each.mobile.equals(q.get("MOBILENO"))) m = each;
            }
        }
        if (m == null || !m.smsPassword.equals(q.get("SMSPWD"))) {
            return error("Invalid member credentials");
        }
        if (service.equals("OtherService.asmx")) {
            switch (action) {
                case "RegisterToken":
                    m.token = q.getOrDefault("TOKEN", "");
                    return m.token.isEmpty() ? error("Token missing") : ok("Token registered");
                case "GetClickToCallCounter":
                    return m.callRequestsLeft > 0
                            ? ok("You have " + m.callRequestsLeft + " call requests left today. Do you want a call back?")
                            : error("No call requests left today");
                case "ClickToCallRequest":
                    if (m.callRequestsLeft <= 0) return error("No call requests left today");
                    m.callRequestsLeft--;
                    return ok("Call request registered, we will call you on " + m.mobile);
                case "GetTopupRequestList":
                    return m.topupRequests.isEmpty() ? error("No records found") : reply(0, m.topupRequests);
                case "GetHDFCQRCode":
                case "GetQRCode":
                    return qrCode(m, action.equals("GetHDFCQRCode"));
                case "GetMemberDiscLedger":
                    return ledger(m, q.getOrDefault("FROMDATE", ""), q.getOrDefault("TODATE", ""));
                default:
            }
        } else if (service.equals("DMRService.asmx")) {
            return moneyTransfer(m, action, q);
        }
        return error("Unknown request: " + service + " " + action);
    }

    private String login(Map<String, String> q) {
        Member m = members.get(q.getOrDefault("UID", ""));
        if (m == null || !m.password.equals(q.get("PWD"))) {
            return error("Invalid user id or password");
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("NAME", m.name);
        v.put("MOBILE", m.mobile);
        v.put("SMSPWD", m.smsPassword);
        v.put("BAL", balances(m));
        v.put("OS", m.outstanding.toPlainString());
        v.put("DMROS", m.dmrOutstanding.toPlainString());
        v.put("SMOB", support.getOrDefault("mobile", ""));
        v.put("SEMAIL", support.getOrDefault("email", ""));
        v.put("SWEB", support.getOrDefault("website", ""));
        for (int i = 1; i <= 5; i++) v.put("SADD" + i, support.getOrDefault("address" + i, ""));
        v.put("WHATSAPP", support.getOrDefault("whatsapp", ""));
        v.put("CCARE", support.getOrDefault("customercare", ""));
        v.put("FB", support.getOrDefault("facebook", ""));
        v.put("INSTA", support.getOrDefault("instagram", ""));
        v.put("TOKEN", m.token);
        v.put("LKEY", Long.toHexString(random.nextLong()));
        v.put("DLGSTATUS", m.dialogMessage.isEmpty() ? 0 : 1);
        v.put("DLGMSG", m.dialogMessage);
        v.put("STATEID", m.stateId);
        v.put("CITY", m.city);
        v.put("PIN", m.pincode);
        return reply(0, v);
    }

    /** The member's ledger entries dated from..to, both ends included. */
    private static String ledger(Member m, String from, String to) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(from);
            end = LocalDate.parse(to);
        } catch (DateTimeParseException ex) {
            return error("Invalid date, use yyyy-MM-dd");
        }
        List<Map<String, String>> entries = new ArrayList<>();
        for (String[] e : m.ledger) {
            LocalDate date = LocalDate.parse(e[0]);
            if (!date.isBefore(start) && !date.isAfter(end)) {
                Map<String, String> v = new LinkedHashMap<>();
                v.put("DATE", e[0]);
                v.put("PARTICULARS", e[1]);
                v.put("AMOUNT", e[2]);
                entries.add(v);
            }
        }
        return entries.isEmpty() ? error("No records found") : reply(0, entries);
    }

    private String qrCode(Member m, boolean withLimits) {
        String link = "upi://pay?pa=" + m.vpa + "&pn=" + m.name.replace(' ', '+') + "&am=&cu=INR&tn=" + m.mobile;
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("UPI", link.replace("&", "$$"));
        if (withLimits) {
            v.put("MINAMT", MIN_QR_AMOUNT.intValue());
            v.put("MAXAMT", MAX_QR_AMOUNT.intValue());
        }
        v.put("QRC", qrImage(link));
        return reply(0, v);
    }

    /** The link drawn as a QR code, a base64 PNG. */
    static String qrImage(String link) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private String moneyTransfer(Member m, String action, Map<String, String> q) {
        String type = q.getOrDefault("REQTYPE", "");
        Customer c = q.containsKey("CMOBNO") ? customers.get(q.get("CMOBNO")) : byNumber(q.get("CNO"));
        switch (type) {
            case "NCSL":
                if (c == null) return reply(2, "Customer not registered, kindly register the customer");
                if (!c.verified) return reply(3, "Customer not verified, kindly enter the OTP sent to " + c.mobile);
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("CNO", c.number);
                v.put("CMNO", c.mobile);
                v.put("CNM", c.name);
                v.put("LIMIT", c.limit.toPlainString());
                v.put("RVC", c.recipients.size());
                v.put("IMPS", c.imps);
                v.put("NEFT", c.neft);
                v.put("LOCATION", c.location);
                v.put("RECP", recipients(c));
                return reply(0, v);
            case "NRCOTP":
                if (c == null || c.verified) return error("No verification is pending for this customer");
                c.otp = otp();
                return reply(0, "OTP sent to " + c.mobile, "OTP", c.otp);
            case "NVC":
                if (c == null || c.otp == null || !c.otp.equals(q.get("OTP"))) return error("Invalid OTP");
                c.verified = true;
                c.otp = null;
                return ok("Customer verified successfully");
            case "NCENR":
                String mobile = q.getOrDefault("CMOBNO", "");
                if (c != null) return error("Customer already registered");
                if (!mobile.matches("\\d{10}")) return error("Invalid customer mobile number");
                Customer added = newCustomer(mobile, q.get("FNAME") + " " + q.get("LNAME"));
                if (!m.otpRequired) {
                    added.verified = true;
                    return reply(0, "Customer enrolled successfully", "OTPREQ", 0);
                }
                added.otp = otp();
                return reply(0, "Customer enrolled, OTP sent to " + mobile, "OTPREQ", 1);
            case "NAB":
                if (c == null) return error("Customer not found");
                if (!q.getOrDefault("RMNO", "").matches("\\d{10}") || q.getOrDefault("RACNO", "").isEmpty()) {
                    return error("Invalid beneficiary details");
                }
                addRecipient(c, q.get("RNM"), q.get("RMNO"), q.get("RBNM"), q.get("RIFSC"), q.get("RACNO"));
                return ok("Beneficiary added successfully");
            case "NDB":
            case "NRDBOTP":
                Recipient r = c == null ? null : recipient(c, "RID", q.get("RID"));
                if (r == null) return error("Beneficiary not found");
                if (!m.otpRequired && type.equals("NDB")) {
                    c.recipients.remove(r);
                    return reply(0, recipients(c), "OTPREQ", 0);
                }
                c.deleteRecipientId = r.id;
                c.deleteOtp = otp();
                return reply(0, "OTP sent to delete " + r.name, "OTPREQ", 1, "OTP", c.deleteOtp);
            case "NSDBOTP":
                if (c == null || c.deleteOtp == null || !q.getOrDefault("RID", "").equals(c.deleteRecipientId)
                        || !c.deleteOtp.equals(q.get("OTP"))) {
                    return error("Invalid OTP");
                }
                c.recipients.remove(recipient(c, "RID", c.deleteRecipientId));
                c.deleteOtp = c.deleteRecipientId = null;
                return reply(0, recipients(c));
            case "NGTC":
            case "NTR":
                return transfer(m, c, type.equals("NTR"), q);
            default:
                return error("Unknown request: " + action + " " + type);
        }
    }

    private String transfer(Member m, Customer c, boolean send, Map<String, String> q) {
        BigDecimal amount;
        try {
            amount = money(q.get("AMT"));
        } catch (NumberFormatException | NullPointerException ex) {
            return error("Invalid amount");
        }
        Recipient r = c == null ? null : recipient(c, "RNO", q.get("RNO"));
        if (r == null) return error("Beneficiary not found");
        if (amount.signum() <= 0) return error("Invalid amount");
        if (amount.compareTo(c.limit) > 0) return error("Amount exceeds the customer's remaining limit of " + c.limit.toPlainString());
        BigDecimal charge = charge(amount, q.get("MODE"));
        if (!send) return ok(charge.toPlainString());
        if (c.location == 1 && (q.getOrDefault("LAT", "").isEmpty() || q.getOrDefault("LNG", "").isEmpty())) {
            return error("Location detail required");
        }
        if (amount.add(charge).compareTo(m.dmr) > 0) return error("Insufficient balance");
        m.dmr = m.dmr.subtract(amount.add(charge));
        c.limit = c.limit.subtract(amount);
        BigDecimal discount = charge.multiply(new BigDecimal("0.20")).setScale(2, RoundingMode.HALF_UP);
        m.discount = m.discount.add(discount);
        int reference = nextTransaction++;
        m.ledger.add(new String[]{LocalDate.now().toString(), "Discount on NTR" + reference + " to " + r.name, discount.toPlainString()});
        return reply(0, "Transaction successful, ref NTR" + reference + ": " + amount.toPlainString() + " to " + r.name,
                "BALANCE", balances(m), "DISCOUNT", m.discount.toPlainString(), "OS", m.outstanding.toPlainString(),
                "LIMIT", c.limit.toPlainString());
    }

    /** IMPS (mode 1): 1% of the amount, at least 10; NEFT: 5 flat. */
    static BigDecimal charge(BigDecimal amount, String mode) {
        if ("1".equals(mode)) {
            return amount.multiply(new BigDecimal("0.01")).max(BigDecimal.TEN).setScale(2, RoundingMode.HALF_UP);
        }
        return money("5");
    }

    private Customer byNumber(String number) {
        for (Customer c : customers.values()) {
            if (String.valueOf(c.number).equals(number)) return c;
        }
        return null;
    }

    private static Recipient recipient(Customer c, String key, String value) {
        for (Recipient r : c.recipients) {
            if ((key.equals("RID") ? r.id : String.valueOf(r.number)).equals(value)) return r;
        }
        return null;
    }

    private static List<Map<String, Object>> recipients(Customer c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Recipient r : c.recipients) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("RNO", String.valueOf(r.number));
            v.put("RID", r.id);
            v.put("RNM", r.name);
            v.put("RMNO", r.mobile);
            v.put("RBNM", r.bank);
            v.put("RIFSC", r.ifsc);
            v.put("RACNO", r.account);
            v.put("ASTATUS", 1);
            list.add(v);
        }
        return list;
    }

    private String otp() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String balances(Member m) {
        return m.main.toPlainString() + "|" + m.dmr.toPlainString();
    }

    private static BigDecimal money(String value) {
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private static String ok(String message) {
        return reply(0, message);
    }

    private static String error(String message) {
        return reply(1, message);
    }

    /** {"MRRESP":{"STCODE":..,"STMSG":..}} with any further key, value pairs beside them. */
    private static String reply(int status, Object message, Object... extra) {
        StringBuilder out = new StringBuilder("{\"MRRESP\":{\"STCODE\":\"").append(status).append("\",\"STMSG\":");
        json(out, message);
        for (int i = 0; i < extra.length; i += 2) {
            out.append(",\"").append(extra[i]).append("\":");
            json(out, extra[i + 1]);
        }
        return out.append("}}").toString();
    }

    private static void json(StringBuilder out, Object value) {
        if (value instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                json(out, String.valueOf(e.getKey()));
                out.append(':');
                json(out, e.getValue());
                sep = ",";
            }
            out.append(sep.equals("{") ? "{}" : "}");
        } else if (value instanceof List) {
            out.append('[');
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) out.append(',');
                json(out, list.get(i));
            }
            out.append(']');
        } else if (value instanceof Number) {
            out.append(value);
        } else {
            out.append('"');
            for (char ch : String.valueOf(value).toCharArray()) {
                if (ch == '"' || ch == '\\') out.append('\\').append(ch);
                else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
                else out.append(ch);
            }
            out.append('"');
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        // Only the five predefined entities are decoded, with &amp; last; numeric character
        // references, which XML also decodes, stay as written.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
