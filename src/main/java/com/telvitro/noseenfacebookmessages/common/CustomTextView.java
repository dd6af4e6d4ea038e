package com.telvitro.noseenfacebookmessages.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * All three constructors run init, so the Poppins font applies however the view is created.
 */
@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();

    }
    public CustomTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context){
        super(context);
        init();
    }

    public void init(){
        // The font is loaded from assets again for every view instance.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.otf");
        // Typeface.BOLD asks for bold rendering on top of the regular font file.
        setTypeface(tf ,Typeface.BOLD);
    }
}
