/*
 * Shows a list of images, passed in as JSON, in a swipeable full-screen pager and can save the
 * current one to the device gallery. initWidget decodes the intent's "data" extra into the images
 * list. The pager adapter, the "n/total" title and the download button all read that one list by
 * index. Each page loads its bitmap asynchronously and shrinks it against a box twice the screen
 * size. A download loads the bitmap again, builds a file name from the URL, writes a JPEG under a
 * novaImage folder, registers it with MediaStore and asks the media scanner to index it.
 */
package com.selmedex.activity.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easysoft.shell.R;
import com.google.gson.reflect.TypeToken;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.entity.FindImage;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.ImageLoadView;
import com.selmedex.widget.OnViewClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BrowseImageViewDelegate extends BaseViewDelegate {

    private ViewPager viewPager;

    private HeadTitleView headTitleView;

    /**
     * Filled only in initWidget, before the adapter is attached, because the pager adapter reads
     * its size and items without any data-change notification.
     */
    private List<FindImage> images = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_image;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Index of the image to open first; it is 0 when the intent has no "position" extra.
        int position = getActivity().getIntent().getIntExtra("position", 0);
        String data = getActivity().getIntent().getStringExtra("data");
        // With no JSON there is nothing to show, so the screen closes, and the return keeps the
        // rest of setup from running on a finishing activity.
        if (EmptyUtil.isEmpty(data)) {
            getActivity().finish();
            return;
        }
        // The anonymous TypeToken subclass keeps the generic List<FindImage> type at runtime, so
        // the JSON is built into FindImage elements.
        images.addAll(JsonUtil.<List<FindImage>>fromJson(data, new TypeToken<List<FindImage>>() {
        }));
        headTitleView = (HeadTitleView) findView(R.id.head_view);
        viewPager = (ViewPager) findView(R.id.viewpager);
        // Each page is a new ImageLoadView that is both added to the container and returned as the
        // page key, so isViewFromObject compares by identity and destroyItem can remove the key as
        // a view.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageLoadView imageView = new ImageLoadView(getActivity());
                imageView.startLoading();
                // Tapping any page closes the browser.
                imageView.setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        getActivity().finish();
                    }
                });
                // The final position and imageView tie this asynchronous callback to the page that
                // started it, so a late result writes to that page's view.
                ImageLoader.loadUrlIntoTarget(getActivity(), images.get(position).getUrl(), R.mipmap.icon_browse_default, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // The fit box is twice the screen in each dimension, so only bitmaps
                            // larger than double the screen get smaller.
                            int screenWidth = AppUtils.getScreenWidth(getActivity()) * 2;
                            int screenHeight = AppUtils.getScreenHeight(getActivity()) * 2;
                            float xScale = (screenWidth / (resource.getWidth() * 1.0f));
                            float yScale = (screenHeight / (resource.getHeight() * 1.0f));
                            Matrix matrix = new Matrix();
                            // Taking the smaller ratio fits both sides and keeps the aspect ratio.
                            // Example: a 1080x1920 screen gives a 2160x3840 box; a 4320x3000
                            // bitmap gives xScale 0.5 and yScale 1.28, so scale is 0.5.
                            float scale = Math.min(yScale, xScale);
                            // The bitmap already fits inside the box, so it is shown unchanged.
                            if (scale >= 1) {
                                imageView.setImageBitmap(resource);
                            } else if (scale >= 0.5) {
                                imageView.setImageBitmap(resource);
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                // Layout params can be null if the view has not yet been added to
                                // the container, and then the view keeps its default size.
                                if (layoutParams != null) {
                                    float vScale = resource.getWidth() * scale;
                                    float hScale = resource.getHeight() * scale;
                                    // intValue truncates, so 2160.8 becomes 2160.
                                    layoutParams.width = Float.valueOf(vScale).intValue();
                                    layoutParams.height = Float.valueOf(hScale).intValue();
                                    imageView.setLayoutParams(layoutParams);
                                }
                            } else {
                                // Below half size, a scaled copy is made so the view holds a
                                // smaller bitmap. Example: 8000x6000 in a 2160x3840 box gives
                                // scale 0.27 and a 2160x1620 copy.
                                matrix.postScale(scale, scale);
                                Bitmap temp = null;
                                // If createBitmap throws, temp stays null and the page is given no
                                // bitmap.
                                try {
                                    temp = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                } catch (Exception e) {

                                }
                                imageView.setImageBitmap(temp);
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                if (layoutParams != null) {
                                    float vScale = resource.getWidth() * scale;
                                    float hScale = resource.getHeight() * scale;
                                    layoutParams.width = Float.valueOf(vScale).intValue();
                                    layoutParams.height = Float.valueOf(hScale).intValue();
                                    imageView.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }
                });
                // instantiateItem must add the page view to the container itself before returning
                // it.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shown 1-based. During a drag, position is the leftmost visible page, so the
                // counter can change before the page settles.
                headTitleView.setHeadTitle(position + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(position);
        // Set directly so the counter is right before any scroll event arrives; position 2 of 5
        // images shows 3/5.
        headTitleView.setHeadTitle(position + 1 + "/" + images.size());
        ((ImageView) findView(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page showing now, not the position the screen opened with.
                downloadImage(images.get(viewPager.getCurrentItem()).getUrl());
            }
        });
    }

    /**
     * Loads the image again as a bitmap and, once it is ready, saves it under a name derived from
     * the URL. If no bitmap arrives, nothing is saved.
     */
    private void downloadImage(final String imageUrl) {
        ImageLoader.loadUrlIntoTarget(getActivity(), imageUrl, R.mipmap.icon_browse_default, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    saveImage(getActivity(), fileNameFromUrl(imageUrl), resource);
                }
            }
        });
    }

    /**
     * Keeps the text after the last slash, then cuts at the last dot, so img/2/photo.v2.png gives
     * photo.v2. A URL with neither character passes through unchanged. An empty URL becomes the
     * current time in milliseconds.
     */
    private String fileNameFromUrl(String url) {
        if (EmptyUtil.isEmpty(url)) {
            url = "" + System.currentTimeMillis();
        } else {
            if (url.contains("/")) {
                int firstPot = url.lastIndexOf("/") + 1;
                int endPot = url.length();
                url = url.substring(firstPot, endPot);
            }
            if (url.contains(".")) {
                int endPot = url.lastIndexOf(".");
                url = url.substring(0, endPot);
            }
        }
        return url;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a novaImage folder on external storage, then
     * adds it to the system gallery and requests a media scan. Each outcome ends in a toast.
     */
    private void saveImage(Context context, String fileName, Bitmap bmp) {
        // MEDIA_MOUNTED means mounted with read and write access; any other state gives up with a
        // failure toast.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            AppUtils.showToast(context, "图片保存失败");
            return;
        }
        File appDir = new File(Environment.getExternalStorageDirectory(), "novaImage");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Only names without a dot get .jpg, so photo.v2 is saved with no .jpg ending even though
        // the bytes are JPEG.
        if (!fileName.contains(".")) {
            fileName = fileName + ".jpg";
        }
        File file = new File(appDir, fileName);
        // A file with the same name counts as already saved, so downloading the same URL again
        // writes and inserts nothing.
        if (file.exists()) {
            AppUtils.showToast(context, "图片已保存");
            return;
        }
        FileOutputStream fos = null;
        // Any exception from creating, writing or flushing the file closes the stream if it was
        // opened, shows the failure toast and skips the gallery steps.
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            AppUtils.showToast(context, "图片保存失败");
            return;
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage copies the file into the gallery, titled with fileName and given a fixed
            // description. A FileNotFoundException here is only logged, and the scan request and
            // success toast still follow.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, "Nova图片");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        AppUtils.showToast(context, "图片保存成功");
    }
}
