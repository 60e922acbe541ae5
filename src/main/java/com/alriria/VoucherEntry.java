package com.alriria;

/** A screen the app opens; what it shows is not part of this app's code. */
public class VoucherEntry extends BaseActivity {
}
