// Stand-in for the vision library's BarcodeDetector: ZXing decodes the frame's luminance plane,
// limited to the formats of the mask (0 or no known bit: all formats).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;
import java.util.Map;

public class BarcodeDetector {
    /** The ZXing format of each bit of Barcode, lowest bit first. */
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector(int formats) {
        ArrayList<BarcodeFormat> possible = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++)
            if ((formats & 1 << i) != 0)
                possible.add(FORMATS[i]);
        reader.setHints(Map.of(DecodeHintType.POSSIBLE_FORMATS, possible));
    }

    /** ZXing runs in the app itself: there is nothing to download first. */
    public boolean isOperational() {
        return true;
    }

    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        try {
            Barcode barcode = new Barcode();
            barcode.rawValue = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    frame.data.array(), frame.width, frame.height, 0, 0, frame.width, frame.height, false)))).getText();
            found.append(0, barcode);
        } catch (NotFoundException e) {
            // no code in this frame
        }
        return found;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
