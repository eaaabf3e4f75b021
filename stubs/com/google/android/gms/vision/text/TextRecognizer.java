package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

// Working replacement for Mobile Vision's text recognizer: hands the work to the tesseract-ocr
// program (English, simplified Chinese and Bangla data). detect writes the frame's bitmap to a
// temporary PNG, runs tesseract on it and gives one TextBlock with what it read.
public class TextRecognizer {
    private final Context context;

    TextRecognizer(Context context) {
        this.context = context;
    }

    // True only when tesseract runs here.
    public boolean isOperational() {
        try {
            // Mobile Vision answers from whether its on-device files are ready, but here each call
            // starts a tesseract process and waits for it.
            return new ProcessBuilder("tesseract", "--version").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    // Empty when nothing was read.
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File png = null;
        try {
            png = File.createTempFile("ocr", ".png", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(png)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Mobile Vision reads only Latin-script text, but this stub also asks tesseract for
            // Chinese and Bangla.
            Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", "eng+chi_sim+ben")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text;
            try (InputStream in = p.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            p.waitFor();
            // The lines read become one paragraph.
            text = text.trim().replaceAll("\\s*\n\\s*", " ");
            if (!text.isEmpty()) {
                blocks.put(0, new TextBlock(text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        return blocks;
    }

    // Each detect runs its own tesseract process, so there is nothing held to let go of.
    public void release() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
