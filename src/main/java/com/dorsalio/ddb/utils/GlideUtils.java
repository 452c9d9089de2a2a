/*
 * Central set of Glide RequestOptions presets, one per screen, each a new object. Each one
 * combines fit-centre scaling, a placeholder, an error image, a priority and automatic disk
 * caching. The list and activity presets pick their error drawable by index from private tables
 * and fall back to a plain colour when the index is out of range. The class also starts a task
 * that reports the image disk-cache size into a TextView, and loads a local drawable into an
 * ImageView.
 */
package com.dorsalio.ddb.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.GlideApp;
import com.dorsalio.ddb.utils.glide.GetDiskCacheSizeTask;

import java.io.File;

public class GlideUtils {

    public static void get(Context context) {
    }

    /**
     * Indices into drawableResIdsForListItem; each constant must keep the same position as its
     * drawable in that array.
     */
    public static class ListPosi {
        public static final int CartList = 0;
        public static final int ServiceList = 1;
        public static final int GoodList = 2;
        public static final int HomeGood = 3;
        public static final int Integral = 4;
        public static final int MallIntegral = 5;
        public static final int ServiceShop = 6;
    }

    /**
     * Ordered to match ListPosi, from CartList at 0 to ServiceShop at 6.
     */
    private static int[] drawableResIdsForListItem = new int[]{
            R.drawable.ic_img_fail_cart,
            R.drawable.ic_img_fail_mall_service,
            R.drawable.ic_img_fail_good_list,
            R.drawable.ic_img_fail_home_good,
            R.drawable.ic_img_fail_integral,
            R.drawable.ic_img_fail_mall_integral,
            R.drawable.ic_img_fail_service_shop
    };

    /**
     * Indexed 0 to 2 by getRequestOptionsForActGood; no named constants exist for these positions.
     */
    private static int[] drawableResIdsForActGood = new int[]{
            R.drawable.ic_img_fail_mall_act_left,
            R.drawable.ic_img_fail_mall_act_right,
            R.drawable.ic_img_fail_mall_oil_card,
    };


    /**
     * Passes the folder "image_manager_disk_cache" under MyConstant.BASE_IMAGE_CACHE to the task,
     * which was built with the TextView that shows the result.
     */
    public static void getDiskSize(TextView textView) {
        GetDiskCacheSizeTask task = new GetDiskCacheSizeTask(textView);
        task.execute(new File(MyConstant.BASE_IMAGE_CACHE, "image_manager_disk_cache"));
    }


    /**
     * There is no error image and the priority is default, so a failed load keeps the grey
     * placeholder colour.
     */
    public static RequestOptions getRequestOptionsForCarModel() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorBgGrayForLoadingImageFail)
                .optionalFitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getRequestOptionsForGoodDetail() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorBgGrayForLoadingImageFail)
                .error(R.drawable.ic_img_fail_good_detail)
                .optionalFitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Uses high priority. Example: ListPosi.GoodList (2) gives ic_img_fail_good_list, while 7 or
     * -1 falls back to the grey colour.
     */
    public static RequestOptions getRequestOptionsForListItem(int posi) {
        return getRequestOptionsForListItem(Priority.HIGH, posi);
    }

    /**
     * Same lookup as the single-argument form, but with the priority the caller supplies.
     */
    public static RequestOptions getRequestOptionsForListItem(Priority priority, int posi) {
        int drawableRes = R.color.colorBgGrayForLoadingImageFail;
        if (posi >= 0 && posi < drawableResIdsForListItem.length) {
            drawableRes = drawableResIdsForListItem[posi];
        }
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorBgGrayForLoadingImageFail)
                .error(drawableRes)
                .optionalFitCenter()
                .priority(priority)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Example: posi 1 gives ic_img_fail_mall_act_right, while 3 falls back to white, the same
     * colour as the placeholder.
     */
    public static RequestOptions getRequestOptionsForActGood(int posi) {
        int drawableRes = R.color.colorWhite;
        if (posi >= 0 && posi < drawableResIdsForActGood.length) {
            drawableRes = drawableResIdsForActGood[posi];
        }
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorWhite)
                .error(drawableRes)
                .optionalFitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getRequestOptionsForServiceListItem() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorLineLightGarye4)
                .error(R.color.colorLineLightGarye4)
                .optionalFitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getRequestOptionsForAdvert() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorBgGrayForLoadingImageFail)
                .error(R.color.colorWhite)
                .optionalFitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * The only preset here besides the car-model one that leaves the priority at its default.
     */
    public static RequestOptions getRequestOptionsForCouponBuyAnXin() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorWhite)
                .error(R.color.colorWhite)
                .optionalFitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getRequestOptionsForBanner() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorBgGrayForLoadingImageFail)
                .error(R.color.colorLineLightGarye4)
                .optionalFitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getRequestOptionsForVipCarImage() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorWhite)
                .error(R.color.colorWhite)
                .optionalFitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getRequestOptionsForVipCarPaySuccessImage() {
        return new RequestOptions()
                .fitCenter()
                .placeholder(R.color.colorWhite)
                .error(R.drawable.ic_img_fail_home_vip)
                .optionalFitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Each scale call sets the bitmap transformation, so fitCenter, called last, is the one in
     * effect. No circular or border transformation is added here.
     */
    public static void setLocalResToCircleWithWhiteBorderToUserHeadImgView(Context mContext, @DrawableRes Integer resId, ImageView imageView) {
        GlideApp.with(mContext)
                .loadTyped(resId)
                .centerCrop()
                .fitCenter()
                .into(imageView);
    }

}
