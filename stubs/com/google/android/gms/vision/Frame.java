// Stand-in for the vision library's Frame: an image's bytes and size (YV12 or NV21: luminance first).
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    public ByteBuffer data;
    public int width, height;

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
