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
     * These indices must stay in the same order as drawableResIdsForListItem.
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

    private static int[] drawableResIdsForListItem = new int[]{
            R.drawable.ic_img_fail_cart,
            R.drawable.ic_img_fail_mall_service,
            R.drawable.ic_img_fail_good_list,
            R.drawable.ic_img_fail_home_good,
            R.drawable.ic_img_fail_integral,
            R.drawable.ic_img_fail_mall_integral,
            R.drawable.ic_img_fail_service_shop
    };

    private static int[] drawableResIdsForActGood = new int[]{
            R.drawable.ic_img_fail_mall_act_left,
            R.drawable.ic_img_fail_mall_act_right,
            R.drawable.ic_img_fail_mall_oil_card,
    };


    public static void getDiskSize(TextView textView) {
        GetDiskCacheSizeTask task = new GetDiskCacheSizeTask(textView);
        // Reports the size of the image disk cache folder under BASE_IMAGE_CACHE asynchronously
        // into textView.
        task.execute(new File(MyConstant.BASE_IMAGE_CACHE, "image_manager_disk_cache"));
    }


    public static RequestOptions getRequestOptionsForCarModel() {
        return new RequestOptions()
                .e()
                .a(R.color.colorBgGrayForLoadingImageFail)
                .i()
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForGoodDetail() {
        return new RequestOptions()
                .e()
                .a(R.color.colorBgGrayForLoadingImageFail)
                .b(R.drawable.ic_img_fail_good_detail)
                .i()
                .a(Priority.HIGH)
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForListItem(int posi) {
        return getRequestOptionsForListItem(Priority.HIGH, posi);
    }

    /**
     * An index outside ListPosi falls back to the gray loading color instead of a list-specific
     * drawable.
     */
    public static RequestOptions getRequestOptionsForListItem(Priority priority, int posi) {
        int drawableRes = R.color.colorBgGrayForLoadingImageFail;
        if (posi >= 0 && posi < drawableResIdsForListItem.length) {
            drawableRes = drawableResIdsForListItem[posi];
        }
        return new RequestOptions()
                .e()
                .a(R.color.colorBgGrayForLoadingImageFail)
                .b(drawableRes)
                .i()
                .a(priority)
                .b(DiskCacheStrategy.e);
    }

    /**
     * Indices 0 to 2 select the act drawables. Any other value falls back to white.
     */
    public static RequestOptions getRequestOptionsForActGood(int posi) {
        int drawableRes = R.color.colorWhite;
        if (posi >= 0 && posi < drawableResIdsForActGood.length) {
            drawableRes = drawableResIdsForActGood[posi];
        }
        return new RequestOptions()
                .e()
                .a(R.color.colorWhite)
                .b(drawableRes)
                .i()
                .a(Priority.HIGH)
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForServiceListItem() {
        return new RequestOptions()
                .e()
                .a(R.color.colorLineLightGarye4)
                .b(R.color.colorLineLightGarye4)
                .i()
                .a(Priority.HIGH)
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForAdvert() {
        return new RequestOptions()
                .e()
                .a(R.color.colorBgGrayForLoadingImageFail)
                .b(R.color.colorWhite)
                .i()
                .a(Priority.HIGH)
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForCouponBuyAnXin() {
        return new RequestOptions()
                .e()
                .a(R.color.colorWhite)
                .b(R.color.colorWhite)
                .i()
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForBanner() {
        return new RequestOptions()
                .e()
                .a(R.color.colorBgGrayForLoadingImageFail)
                .b(R.color.colorLineLightGarye4)
                .i()
                .a(Priority.HIGH)
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForVipCarImage() {
        return new RequestOptions()
                .e()
                .a(R.color.colorWhite)
                .b(R.color.colorWhite)
                .i()
                .a(Priority.HIGH)
                .b(DiskCacheStrategy.e);
    }

    public static RequestOptions getRequestOptionsForVipCarPaySuccessImage() {
        return new RequestOptions()
                .e()
                .a(R.color.colorWhite)
                .b(R.drawable.ic_img_fail_home_vip)
                .i()
                .a(Priority.HIGH)
                .b(DiskCacheStrategy.e);
    }

    public static void setLocalResToCircleWithWhiteBorderToUserHeadImgView(Context mContext, @DrawableRes Integer resId, ImageView imageView) {
        GlideApp.with(mContext)
                .b(resId)
                .c()
                .d()
                .a(imageView);
    }

}
