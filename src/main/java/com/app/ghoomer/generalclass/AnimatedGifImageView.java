package com.app.ghoomer.generalclass;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * An ImageView that plays an animated GIF from a raw resource.
 */
public class AnimatedGifImageView extends ImageView {
    public enum TYPE {
        FIT_CENTER
    }

    public AnimatedGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedGif(int rawResourceId, TYPE type) {
        setScaleType(ScaleType.valueOf(type.name()));
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), rawResourceId));
            setImageDrawable(gif);
            if (gif instanceof Animatable) {
                ((Animatable) gif).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
