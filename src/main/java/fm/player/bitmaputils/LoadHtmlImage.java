package fm.player.bitmaputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import fm.player.utils.IOHelper;

/**
 * Loads one image of an HTML text (an episode description) and puts it into the placeholder
 * drawable Html.fromHtml was given: the bitmap becomes level 1 of the level list, scaled to fit
 * the text view's width, and the text is set again so the view lays the image out.
 */
public class LoadHtmlImage extends AsyncTask<Void, Void, Bitmap> {

    private final Context mContext;
    private final LevelListDrawable mDrawable;
    private final WeakReference<TextView> mTextView;
    private final String mSource;

    public LoadHtmlImage(Context context, LevelListDrawable drawable, TextView textView, String source) {
        mContext = context.getApplicationContext();
        mDrawable = drawable;
        mTextView = new WeakReference<>(textView);
        mSource = source;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return IOHelper.getEpisodeDescriptionImage(mContext, mSource);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        TextView textView = mTextView.get();
        if (bitmap == null || textView == null) {
            return;
        }
        BitmapDrawable image = new BitmapDrawable(mContext.getResources(), bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        mDrawable.addLevel(1, 1, image);
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.setLevel(1);
        textView.setText(textView.getText());
    }
}
