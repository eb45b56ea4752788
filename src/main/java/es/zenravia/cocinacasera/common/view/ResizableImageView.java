package es.zenravia.cocinacasera.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Crea una ImageView que ocupa el ancho disponible y adapta la altura
 * a la proporción de la imagen.
 */

public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // Takes the offered width whatever the spec mode, so the view fills the parent's
            // width.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Scales height to the image's aspect ratio and rounds up. For example, 1080 px wide
            // with an 800×600 image gives 810.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
