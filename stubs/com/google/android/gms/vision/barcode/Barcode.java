// Stand-in for the vision library's Barcode: one bit a format, and the decoded text.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int CODE_128 = 1, CODE_39 = 2, CODE_93 = 4, CODABAR = 8, DATA_MATRIX = 16, EAN_13 = 32, EAN_8 = 64,
            ITF = 128, QR_CODE = 256, UPC_A = 512, UPC_E = 1024, PDF417 = 2048, AZTEC = 4096;
    public String rawValue;
}
