/*
 * Fetches image sizes off the main thread and uses width, height and resolution level to choose
 * one URL from a list of candidate images. The chosen image, or a given URL, is then loaded into a
 * view through Glide as an avatar, thumbnail or banner. getImageDimensions reads only the image
 * header inside an AsyncTask and reports the size to a callback on the main thread. getImageList
 * hands out a one-entry list whose entry that callback later replaces. choosePreferredImage ranks
 * candidates, using estimatePixelCount as the last tie-breaker.
 */
package io.awesome.gagtube.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import io.awesome.gagtube.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.schabi.newpipe.extractor.Image;

public class ImageUtils {
    // Interface to define a callback for when image dimensions are retrieved
    public interface ImageDimensionsCallback {
        void onDimensionsRetrieved(int width, int height);
        void onError(); // Callback for error case
    }

    // Fetches image dimensions asynchronously
    public static void getImageDimensions(String imageUrl, ImageDimensionsCallback callback) {
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
        // so the callback methods may touch views.
        new AsyncTask<String, Void, int[]>() {
            protected int[] doInBackground(String... params) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();

                    // Create a BitmapFactory.Options object to hold the image dimensions
                    int[] dimensions = new int[2];
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;  // Decode only image size, not the actual image
                    // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
                    // outWidth and outHeight from the header, so only the start of the stream is
                    // read. If the data cannot be decoded, both fields are left at -1, and those
                    // values are what gets reported.
                    BitmapFactory.decodeStream(input, null, options);
                    input.close();

                    // Store the width and height in dimensions array
                    dimensions[0] = options.outWidth;   // Width
                    dimensions[1] = options.outHeight;  // Height

                    return dimensions;

                } catch (Exception e) {
                    // Any failure here, from a malformed URL to a connect or read error, returns
                    // null, and onPostExecute turns that into onError.
                    e.printStackTrace();
                    return null;  // Return null if error occurs
                } finally {
                    // The connection is let go whether or not the fetch succeeded.
                    if (connection != null) connection.disconnect();
                }
            }

            protected void onPostExecute(int[] dimensions) {
                if (dimensions != null) {
                    callback.onDimensionsRetrieved(dimensions[0], dimensions[1]);  // Pass dimensions to callback
                } else {
                    callback.onError();  // Handle error
                }
            }
        }.execute(imageUrl);
    }

    public static List<Image> getImageList(String imageURL) {
        List<Image> imageList = new ArrayList<>();
        // Returned at once with the address; the size replaces it when the fetch ends.
        imageList.add(new Image(imageURL, Image.HEIGHT_UNKNOWN, Image.WIDTH_UNKNOWN, Image.ResolutionLevel.UNKNOWN));

        getImageDimensions(imageURL, new ImageUtils.ImageDimensionsCallback() {
            @Override
            public void onDimensionsRetrieved(int width, int height) {
                // Runs on the main thread after the fetch. The list was already returned and is
                // shared with this callback, so a caller that read or copied it earlier still
                // holds the unknown-size entry. On error the unknown-size entry simply stays.
                imageList.set(0, new Image(imageURL, height, width, Image.ResolutionLevel.fromHeight(height)));
            }

            @Override
            public void onError() {

            }
        });

        return imageList;
    }

    public static String choosePreferredImage(final List<Image> images) {
        // The aspect ratio comes from the first image whose height and width are both known; 1.0
        // is used when none has both. estimatePixelCount uses this ratio to fill in a missing
        // dimension.
        final double widthOverHeight = images.stream()
                .filter(i -> i.getHeight() != Image.HEIGHT_UNKNOWN
                        && i.getWidth() != Image.WIDTH_UNKNOWN)
                .mapToDouble(i -> (double) i.getWidth() / i.getHeight())
                .findFirst()
                .orElse(1.0);
        // min picks the lowest key. MEDIUM ranks 1, any other known level 2 and UNKNOWN 3. Next,
        // images with both dimensions unknown sort after others, because false orders before true.
        // Last, the pixel count is negated so that the larger image wins. Example: two MEDIUM
        // images of 480x360 and 320x180 give keys -172800 and -57600, so the 480x360 image is
        // chosen.
        final Comparator<Image> comparator = Comparator
                .comparingInt((Image i) ->
                {
                    if (i.getEstimatedResolutionLevel() == Image.ResolutionLevel.UNKNOWN) {
                        return 3;
                    } else if (i.getEstimatedResolutionLevel() ==
                            Image.ResolutionLevel.MEDIUM) {
                        return 1;
                    } else {
                        return 2;
                    }
                })
                .thenComparing(i -> i.getHeight() == Image.HEIGHT_UNKNOWN
                        && i.getWidth() == Image.WIDTH_UNKNOWN)
                .thenComparingDouble(i -> -estimatePixelCount(i, widthOverHeight));

        // Among fully equal images, min keeps the first one. An empty list gives null, which the
        // Glide loaders below show as their fallback drawable.
        return images.stream()
                .min(comparator)
                .map(i -> i.getUrl())
                .orElse(null);
    }

    /**
     * Estimates the pixel count, deriving a missing dimension from the aspect ratio;
     * returns 0 if both height and width are unknown.
     */
    private static double estimatePixelCount(final Image image, final double widthOverHeight) {
        if (image.getHeight() == Image.HEIGHT_UNKNOWN) {
            if (image.getWidth() == Image.WIDTH_UNKNOWN) {
                return 0.0;
            } else {
                // Example: with a ratio of 16/9 and width 320, the estimate is 320*320/(16/9) =
                // 57600, the same as for a 320x180 image.
                return image.getWidth() * image.getWidth() / widthOverHeight;
            }
        } else {
            if (image.getWidth() == Image.WIDTH_UNKNOWN) {
                // Example: with a ratio of 16/9 and height 180, the estimate is 180*180*(16/9) =
                // 57600, matching the width-only case for a 320x180 image.
                return image.getHeight() * image.getHeight() * widthOverHeight;
            } else {
                return image.getHeight() * image.getWidth();
            }
        }
    }

    public static void loadAvatar(final Context context, final ImageView imageView,
                                  List<Image> thumbnails) {
        // error applies when the load fails, and fallback when the model is null, as
        // choosePreferredImage returns for an empty list. DiskCacheStrategy.ALL keeps both the
        // downloaded original and the resized result on disk.
        Glide.with(context)
                .load(choosePreferredImage(thumbnails))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder_person)
                .fallback(R.drawable.placeholder_person)
                .into(imageView);
    }

    public static void loadAvatar(final Context context, final ImageView imageView,
                                  String thumbnail) {
        Glide.with(context)
                .load(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder_person)
                .fallback(R.drawable.placeholder_person)
                .into(imageView);
    }

    public static void loadThumbnail(final Context context, final ImageView imageView,
                                     List<Image> thumbnails) {
        // Same choice of image as loadAvatar, but the picture cross-fades over the previous
        // drawable, and failures show the generic error drawable instead of the person
        // placeholder.
        Glide.with(context)
                .load(choosePreferredImage(thumbnails))
                .transition(DrawableTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true).build()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.error)
                .fallback(R.drawable.error)
                .into(imageView);
    }

    public static void loadThumbnail(final Context context, final ImageView imageView,
                                     String thumbnail) {
        Glide.with(context)
                .load(thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true).build()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.error)
                .fallback(R.drawable.error)
                .into(imageView);
    }

    public static void loadChannelBanner(final Context context, final ImageView imageView,
                                     String banner) {
        // Loads a banner from a single URL with the same cross-fade, disk caching and error
        // drawable as loadThumbnail.
        Glide.with(context)
                .load(banner)
                .transition(DrawableTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true).build()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.error)
                .fallback(R.drawable.error)
                .into(imageView);
    }
}
