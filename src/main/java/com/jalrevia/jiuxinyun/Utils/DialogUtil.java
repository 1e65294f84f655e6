/*
 * Builds and shows the app's dialogs from one place. Most factories construct a dialog class, show
 * it at once and return it, so the caller can attach listeners or dismiss it later. The
 * loading-dialog factory returns its dialog unshown. The one- and two-button factories set title,
 * content and labels after show() and wrap each button so the optional listener runs before the
 * dialog closes. showDialog opens a full-screen ViewPager over a list of image URLs, one zoomable
 * page per image, starting at a given index.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalrevia.jiuxinyun.Beans.CloudImageHospitalBean;
import com.jalrevia.jiuxinyun.Beans.ConsultationDetailsBean;
import com.jalrevia.jiuxinyun.Beans.DeviceDetailsBean;
import com.jalrevia.jiuxinyun.Beans.UserConsultationDepartmentListBean;
import com.jalrevia.jiuxinyun.Beans.UserConsultationDoctorListBean;
import com.jalrevia.jiuxinyun.Beans.UserConsultationHospitalListBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.dialog.CRChooseHospitalListDialog;
import com.jalrevia.jiuxinyun.dialog.ChooseDialog;
import com.jalrevia.jiuxinyun.dialog.ChoosePicDialog;
import com.jalrevia.jiuxinyun.dialog.CloudImageHospitalListDialog;
import com.jalrevia.jiuxinyun.dialog.ConsultantListDialog;
import com.jalrevia.jiuxinyun.dialog.ConsultationDepartmentsListDialog;
import com.jalrevia.jiuxinyun.dialog.ConsultationHospitalListDialog;
import com.jalrevia.jiuxinyun.dialog.ConversationMessageDialog;
import com.jalrevia.jiuxinyun.dialog.DeviceDeatilsInspectionTimeDialog;
import com.jalrevia.jiuxinyun.dialog.HintDialog;
import com.jalrevia.jiuxinyun.dialog.ListViewBottomDialog;
import com.jalrevia.jiuxinyun.dialog.ListViewDialog;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;
import com.jalrevia.jiuxinyun.dialog.NormalDialog;
import com.jalrevia.jiuxinyun.dialog.SingleDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Demo层的对话框控件
 */
public class DialogUtil {

    public static LodingDialog createLodingDialog(Context context) {
        // The context is read back through a WeakReference; when that yields nothing, for example
        // when null is passed in, the method returns null instead of a dialog.
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        if (contextWeakReference.get() != null) {
            Context cx = contextWeakReference.get();
            // This dialog is not shown here. The caller must call show() and must also dismiss it,
            // because touch-outside and back-key cancelling are both turned off below.
            LodingDialog dialog = new LodingDialog(cx);
            //当点击屏幕的时候dialog是否消失，当为false时，dialog不会消失，默认为true
            dialog.setCanceledOnTouchOutside(false);
            //设置点击返回键dialog是否消失，当为false时，点击返回键dialog不会消失，默认为true
            dialog.setCancelable(false);
            return dialog;
        }
        return null;
    }

    public static HintDialog createHintDialog(Context context, String content) {
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        if (contextWeakReference.get() != null) {
            Context cx = contextWeakReference.get();
            final HintDialog dialog = new HintDialog(cx);
            // show() comes before selfSetContent, the same show-then-set order the button dialogs
            // below follow.
            dialog.show();
            dialog.selfSetContent(content);
            return dialog;
        }
        return null;
    }

    /**
     * 创建 单按钮 对话框
     *
     * @param context
     * @param title
     * @param content
     * @param listner
     * @return
     */
    public static SingleDialog createSingleDialog(Context context, String title, CharSequence content, final SingleClickListener listner) {
        final SingleDialog singleDialog = new SingleDialog(context);
        // Title and content are set only after show(); any new setter should also come after it.
        singleDialog.show();
        singleDialog.selfSetTitle(title);
        singleDialog.selfSetContent(content);
        singleDialog.selfSetOnConfirmBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with null the button still closes the dialog.
                if (listner != null) {
                    listner.onConfirm();
                }
                // Dismiss runs after the callback, so onConfirm runs while the dialog is still on
                // screen.
                singleDialog.dismiss();
            }
        });
        return singleDialog;
    }

    /**
     * 创建 点击确认的按钮 stirng类型
     *
     * @param context
     * @param title
     * @param content
     * @param leftString
     * @param rightString
     * @param listner
     * @return
     */
    public static NormalDialog createNormalDialog(Context context, String title, CharSequence content, String leftString, String rightString, final DialogClickListener listner) {
        final NormalDialog normalDialog = new NormalDialog(context);
        normalDialog.show();
        normalDialog.selfSetTitle(title);
        normalDialog.selfSetContent(content);
        normalDialog.selfSetLeftText(leftString);
        normalDialog.selfSetRightText(rightString);
        // Both buttons behave alike: optional callback first, then dismiss, so a button press
        // always closes the dialog.
        normalDialog.selfSetOnLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    listner.onClickLeft();
                }
                normalDialog.dismiss();
            }
        });
        normalDialog.selfSetOnRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    listner.onClickRight();
                }
                normalDialog.dismiss();
            }
        });
        return normalDialog;
    }

    public static ListViewBottomDialog createListViewBottomDialog(Context context, List<String> list, ListViewBottomDialog.OnItemClickListener mListner) {
        // The list and item-click listener go to the dialog at construction; it is shown before
        // being returned.
        final ListViewBottomDialog dialog = new ListViewBottomDialog(context, list, mListner);
        dialog.show();
        return dialog;
    }

    public static ListViewDialog createListViewDialog(Context context, List<String> list) {
        final ListViewDialog dialog = new ListViewDialog(context, list);
        dialog.show();
        return dialog;
    }

    public static ConversationMessageDialog createConversationMessageDialog(Context context, ConversationMessageDialog.OnClickListener mListner, boolean isRemove, boolean isClear) {
        final ConversationMessageDialog dialog = new ConversationMessageDialog(context, mListner, isRemove, isClear);
        dialog.show();
        return dialog;
    }

    public static ChoosePicDialog createChoosePicDialog(Context context) {
        final ChoosePicDialog dialog = new ChoosePicDialog(context);
        dialog.show();
        return dialog;
    }

    public static ChooseDialog createChooseDialog(Context context) {
        final ChooseDialog dialog = new ChooseDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Each list factory from here on follows one pattern: build the dialog over the given list,
     * show it, return it.
     */
    public static ConsultationHospitalListDialog createConsultationHospitalListDialog(Context context, List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        final ConsultationHospitalListDialog dialog = new ConsultationHospitalListDialog(context,list);
        dialog.show();
        return dialog;
    }

    public static ConsultationDepartmentsListDialog createConsultationDepartmentsListDialog(Context context , List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> list) {
        final ConsultationDepartmentsListDialog dialog = new ConsultationDepartmentsListDialog(context,list);
        dialog.show();
        return dialog;
    }
    public static ConsultantListDialog createConsultanListDialog(Context context , List<UserConsultationDoctorListBean.ResultMapBean.UserListBean> list) {
        final ConsultantListDialog dialog = new ConsultantListDialog(context,list);
        dialog.show();
        return dialog;
    }

    public static CRChooseHospitalListDialog createCRChooseHospitalListDialog(Context context , List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        final CRChooseHospitalListDialog dialog = new CRChooseHospitalListDialog(context,list);
        dialog.show();
        return dialog;
    }

    public static DeviceDeatilsInspectionTimeDialog createDeviceDeatilsInspectionTimeDialog(Context context, List<DeviceDetailsBean.ResultMapBean.ReviewTimeListBean> list){
        final DeviceDeatilsInspectionTimeDialog dialog = new DeviceDeatilsInspectionTimeDialog(context,list);
        dialog.show();
        return dialog;
    }

    public static CloudImageHospitalListDialog createCloudImageHospitalListDialog(Context context , List<CloudImageHospitalBean> list) {
        final CloudImageHospitalListDialog dialog = new CloudImageHospitalListDialog(context, list);
        dialog.show();
        return dialog;
    }

    /**
     * position is the index of the image shown first. The adapter reads applyImageListBeanList for
     * every page, so the list must stay non-null and unchanged while the dialog is open.
     */
    public static void showDialog(final Context context , final List<ConsultationDetailsBean.ResultMapBean.ApplyImageListBean> applyImageListBeanList ,int position){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_content_showimage, null);
        dialog.setContentView(view);
        ViewPager viewPager = (ViewPager) view
                .findViewById(R.id.pager);
        // Gap between pages: 15 dp converted to pixels and truncated, e.g. density 2.0 gives 30 px
        // and 2.625 gives 39 px.
        int pagerWidth = (int) (15 * context.getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(pagerWidth);

        PagerAdapter mAdapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // position here is the page being built, not the method's starting index.
                PhotoView mPhotoView = new PhotoView(context);
                mPhotoView.enable();
                mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page shows the default image while loading and if loading fails;
                // DiskCacheStrategy.ALL keeps both source and transformed images in Glide's disk
                // cache.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .load(applyImageListBeanList.get(position).getImgUrl())
                        .apply(options)
                        .into(mPhotoView);
                // The page view is added to the container and returned as its key, which
                // isViewFromObject compares by identity.
                container.addView(mPhotoView);
                // Tapping any page closes the whole viewer.
                mPhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return mPhotoView;
            }

            @Override
            public void destroyItem(ViewGroup container,
                                    int position, Object object) {
                // object is the same view instantiateItem returned, so removing it clears that
                // page.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // The page count follows the list size; an empty list leaves the pager with no
                // pages.
                return applyImageListBeanList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        };
        viewPager.setAdapter(mAdapter);
        // ViewPager clamps the starting index into range, so a position past the end opens the
        // last image.
        viewPager.setCurrentItem(position);

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Callback for the single-button dialog's confirm button, run just before that dialog closes.
     */
    public interface SingleClickListener {
        void onConfirm();
    }

    /**
     * Callbacks for the two-button dialog's left and right buttons; each runs just before the
     * dialog closes.
     */
    public interface DialogClickListener {
        void onClickLeft();

        void onClickRight();
    }

}
