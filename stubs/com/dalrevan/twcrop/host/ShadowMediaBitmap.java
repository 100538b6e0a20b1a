// Stand-in for MediaStore.Images.Media.getBitmap: Robolectric's own returns a blank 100 x 100
// bitmap; this one decodes the picture that the ContentResolver opens, as the device does.
package com.dalrevan.twcrop.host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowMediaBitmap {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null)
                throw new IOException("Not a picture: " + url);
            return bmp;
        }
    }
}
