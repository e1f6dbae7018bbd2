/*
 * Runs the exam-registration confirmation form: it prefills fields from the logged-in profile in
 * UserInfor, then on each resume asks the presenter for the exam detail, and fills the form from a
 * saved record only on the first reply. The nation, education and area pickers work in two steps:
 * a tap asks the presenter for data, and the matching refresh callback builds and shows a
 * PickerData picker, whose listeners write the chosen ids back into fields. Submitting validates
 * the form, shows a summary dialog and sends an ExaminationBean through regConfirm. EventBus
 * delivers the uploaded photo URL and close requests, and back navigation always goes through a
 * leave-confirmation dialog.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PicCardEvent;
import com.quarador.android.byjk.event.TestRegistrationEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.databean.ExaminationBean;
import com.quarador.android.byjk.plugins.tabthird.MyExamineActivity;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestRegistrationActivity extends BaseActivity2<TestRegistrationPresenter> implements TestRegistrationContract.View, View.OnClickListener {

    private RelativeLayout photo_rl;
    private RelativeLayout sex_rl;
    private RelativeLayout nation_rl;
    private RelativeLayout city_rl;
    private RelativeLayout education_rl;
    private EditText name_et;
    private TextView sex_tv;
    private EditText certificate_num_et;
    private TextView date_tv;
    private TextView nation_tv;
    private TextView education_tv;
    private EditText phone_et;
    private EditText email_et;
    private EditText work_et;
    private TextView area_tv;
    private EditText address_det_et;
    private EditText address_et;
    private TextView certificate_num_tv;
    /**
     * Picker helper; the listeners attached in initData write the chosen county, nation and
     * education ids back into the fields below.
     */
    private PickerData picData;
    private ArrayList<EntityBean> provinceList;
    private OptionsPickerView pvOptions;
    private ArrayList<EntityBean> nationList;
    /**
     * Birth date as "yyyy-MM-dd", derived from the ID number; it is shown in date_tv, in the
     * confirm dialog, and submitted.
     */
    private String date;
    private ImageView iv_head;
    /**
     * County id from the area picker callback or from a saved record; it is sent in the
     * ExaminationBean.
     */
    public String addressareaid;
    /**
     * Set by the area picker callback; isNullSubmit declares a local of the same name read from
     * area_tv, and that local is what gets submitted.
     */
    public String addressText;
    private ArrayList<String> nameItems = new ArrayList<>();
    public String nationId;
    public String eduId;
    /**
     * Stays 0 until refreshNationData has stored the default nation id, then becomes 1 so later
     * nation replies open the picker instead.
     */
    private int nationType = 0;
    private String usersfzh;
    /**
     * The presenter is asked for exam detail on every onResume, so this flag limits form filling
     * to the first reply and keeps edits from being overwritten after returning from the photo
     * screen.
     */
    private boolean isFirst;
    /**
     * Null means no photo yet, and submission is blocked while it is null; it is set from a saved
     * record or from a PicCardEvent.
     */
    private String photoUrl;
    /**
     * Taken from every exam detail reply and passed unchanged to regConfirm.
     */
    private String isRealSystem;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_register_examination;
    }

    @Override
    public void initView() {
        // Must be registered before events arrive for getPhotoResult and closePage; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setToolbarTitle("确认报考信息");
        photo_rl = (RelativeLayout) findViewById(R.id.photo_rl);
        sex_rl = (RelativeLayout) findViewById(R.id.sex_rl);
        nation_rl = (RelativeLayout) findViewById(R.id.nation_rl);
        city_rl = (RelativeLayout) findViewById(R.id.city_rl);
        education_rl = (RelativeLayout) findViewById(R.id.education_rl);
        Button upload_bt = (Button) findViewById(R.id.upload_bt);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        name_et = (EditText) findViewById(R.id.name_et);
        sex_tv = (TextView) findViewById(R.id.sex_tv);
        certificate_num_et = (EditText) findViewById(R.id.certificate_num_et);
        date_tv = (TextView) findViewById(R.id.date_tv);
        nation_tv = (TextView) findViewById(R.id.nation_tv);
        education_tv = (TextView) findViewById(R.id.education_tv);
        phone_et = (EditText) findViewById(R.id.phone_et);
        email_et = (EditText) findViewById(R.id.email_et);
        work_et = (EditText) findViewById(R.id.work_et);
        area_tv = (TextView) findViewById(R.id.area_tv);
        address_det_et = (EditText) findViewById(R.id.address_det_et);

        photo_rl.setOnClickListener(this);
        sex_rl.setOnClickListener(this);
        nation_rl.setOnClickListener(this);
        city_rl.setOnClickListener(this);
        upload_bt.setOnClickListener(this);
        education_rl.setOnClickListener(this);

        // Created before initData, because initData attaches listeners to it.
        picData = new PickerData();
        initData();
        isFirst = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求报名信息接口
        mPresenter.getExamDetail();

        MobclickAgent.onPageStart("确认报考信息页");
    }

    private void initData() {
        usersfzh = UserInfor.getInstance().getUsersfzh();
        String personname = UserInfor.getInstance().getPersonname();
        String showmobile = UserInfor.getInstance().getShowmobile();
        String sexName;
        // "".equals(usersfzh) is false for null, so the null check after it still guards length().
        if (!"".equals(usersfzh) && usersfzh != null && usersfzh.length() >= 15) {
            // For 18-digit IDs, digits 6-9 are the year, 10-11 the month and 12-13 the day, so
            // "...19900307..." gives "1990-03-07". A 15-digit ID has a two-digit 19xx year at 6-7,
            // the month at 8-9 and the day at 10-11. The length check keeps the substring in range.
            date = usersfzh.length() == 15
                    ? "19" + usersfzh.subSequence(6, 8) + "-" + usersfzh.subSequence(8, 10) + "-" + usersfzh.subSequence(10, 12)
                    : usersfzh.subSequence(6, 10) + "-" + usersfzh.subSequence(10, 12) + "-" + usersfzh.subSequence(12, 14);
            date_tv.setText(date);
            certificate_num_et.setFocusable(false);
            certificate_num_et.setFocusableInTouchMode(false);
            try {
                String sexId = "" + CheckCard.getSex(usersfzh);
                // A sex code of "0" from CheckCard.getSex shows 女; any other code shows 男.
                sexName = "0".equals(sexId) ? "女" : "男";
                sex_tv.setText(sexName);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if (personname != null && !"".equals(personname)) {
            name_et.setText(personname);
            name_et.setFocusable(false);
            name_et.setFocusableInTouchMode(false);
        }
        if (showmobile != null && !"".equals(showmobile)) {
            phone_et.setText(showmobile);
        }

        if (usersfzh != null && usersfzh.length() >= 18) {
            certificate_num_et.setText(usersfzh);
        }


        certificate_num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing up to 18 characters recomputes the birth date from positions 6–13, so
                // "...20010915..." gives "2001-09-15", and refreshes sex. Below 18 characters only
                // the date is cleared, and sex_tv keeps its last value.
                if (s != null && s.length() >= 18) {
                    date = s.subSequence(6, 10) + "-" + s.subSequence(10, 12) + "-" + s.subSequence(12, 14);

                    date_tv.setText(date);
                    try {
                        String sexId = "" + CheckCard.getSex(s.toString());
                        String sexName = "0".equals(sexId) ? "女" : "男";
                        sex_tv.setText(sexName);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (s != null && s.length() < 18) {
                    date_tv.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //报考地区选择后回调
        picData.setAreaSelectListener(new PickerData.areaSelectListener() {
            @Override
            public void onCardClick(String countyid, String address) {
                // Stores the county id and address text chosen in the city picker that cityShow
                // opened on area_tv.
                addressareaid = countyid;
                addressText = address;
            }

        });
        //民族、学历选择后回调
        picData.setNationalsAndEduListener(new PickerData.nationalsAndEduListener() {
            @Override
            public void onNationalsAndEduClick(int type, String id) {
                // Type 1 comes from the nation picker; any other type is stored as the education
                // id, and the education picker is opened with type 2.
                if (type == 1) {
                    nationId = id;
                } else {
                    eduId = id;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_rl:
                // The current URL lets the upload screen show the existing photo; the new URL
                // comes back as a PicCardEvent.
                startActivity(new Intent(this, UploadPhotoActivity.class).putExtra("photoUrl", photoUrl));

                break;
            case R.id.sex_rl:
                // Type 0 with an empty data string builds a picker that writes its choice straight
                // into sex_tv.
                picData.initNationPicker(this, sex_tv, 0, "");
                picData.natioShow();
                break;
            case R.id.nation_rl:
                // Each tap fetches fresh data; the picker opens only when refreshNationData,
                // refreshEducationData or refreshAreaData receives the reply.
                mPresenter.getNation();
                break;
            case R.id.education_rl:
                mPresenter.getEducation();
                break;
            case R.id.city_rl:
                mPresenter.getArea();
                break;
            case R.id.upload_bt:
                isNullSubmit();
                break;

        }
    }

    private void isNullSubmit() {
        // The checks run in a fixed order and stop at the first failure: photo, name, ID present,
        // ID valid, phone present, phone valid, area. Email, workplace, nation, education and
        // detailed address are optional.
        String certificateNum = certificate_num_et.getText().toString().trim();

        String nameText = name_et.getText().toString().trim();
        String sexText = sex_tv.getText().toString().trim();
        education_tv.getText().toString().trim();
        String phoneText = phone_et.getText().toString().trim();
        String workText = work_et.getText().toString().trim();
        String addressText = area_tv.getText().toString().trim();
        nation_tv.getText().toString().trim();
        String emailText = email_et.getText().toString().trim();
        String addressDetText = address_det_et.getText().toString().trim();
        String mark = "";
        try {
            if (photoUrl == null) {
                mark = "登记照还未上传，请完善信息";
            } else if ("".equals(nameText)) {
                mark = "姓名还未填写，请完善信息";
            } else if ("".equals(certificateNum)) {
                mark = "证件号码还未填写，请完善信息";
            } else if (!CheckCard.IDCardValidate(certificateNum)) {
                mark = "证件号码格式错误";
            } else if ("".equals(phoneText)) {
                mark = "手机号还未填写，请完善信息";
            } else if (!PhoneUtils.isPhoneNumber(phoneText)) {
                mark = "手机号码格式错误";
            } else if ("".equals(addressText)) {
                mark = "报考地区还未填写，请完善信息";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            mark = "证件号码格式错误";
        }
        if (!"".equals(mark)) {
            showToast(mark);
        } else {
            // 弹出Dialog
            View dialogview = View.inflate(this, R.layout.dialog_examination, null);
            final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 235);
            LinearLayout layout = (LinearLayout) dialogview.findViewById(R.id.dialog_discount_msg_ll);
            TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);
            TextView name_dialog = (TextView) dialogview.findViewById(R.id.name_dialog);
            TextView sex_dialog = (TextView) dialogview.findViewById(R.id.sex_dialog);
            TextView type_dialog = (TextView) dialogview.findViewById(R.id.type_dialog);
            TextView cert_num_dialog = (TextView) dialogview.findViewById(R.id.cert_num_dialog);
            TextView bir_dialog = (TextView) dialogview.findViewById(R.id.bir_dialog);
            TextView phone_dialog = (TextView) dialogview.findViewById(R.id.phone_dialog);
            TextView work_dialog = (TextView) dialogview.findViewById(R.id.work_dialog);
            TextView area_dialog = (TextView) dialogview.findViewById(R.id.area_dialog);
            // Spaces are removed before the area text is shown and submitted, so "A B C" becomes
            // "ABC".
            addressText = addressText.replace(" ", "");
            name_dialog.setText(nameText);
            sex_dialog.setText(sexText);
            type_dialog.setText("身份证");
            cert_num_dialog.setText(certificateNum);
            bir_dialog.setText(date);
            phone_dialog.setText(phoneText);
            work_dialog.setText(workText);
            area_dialog.setText(addressText);
            String sex;
            // Only the exact text 男 is sent as "0"; any other text, including an empty field, is
            // sent as "1".
            if ("男".equals(sexText)) {
                sex = "0";
            } else {
                sex = "1";
            }
            // The bean captures the form as it is when the button is pressed; confirming sends
            // this snapshot, not the fields' later state.
            final ExaminationBean bean1 = new ExaminationBean(photoUrl, nameText, sex, certificateNum,
                    date, eduId, phoneText, workText, addressareaid, addressText, nationId, emailText,
                    addressDetText);

            PrintLog.e(TAG,"bean1.toString()==="+bean1.toString());

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before submitting; on success the presenter calls
                    // finishAct.
                    dialog.dismiss();

                    //提交报名信息
                    mPresenter.regConfirm(bean1,isRealSystem);
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    public void setHeadIcon(String url, boolean isFrom) {

    }

    @Override
    public void refreshAreaData(EntityBean bean) {
        // The result array is turned back into JSON because initCityPicker takes a JSON string;
        // cityShow then writes the chosen area into area_tv.
        EntityBean[] beans = bean.getBeans("result");
        Gson g = new Gson();
        String jsonString = g.toJson(beans);
        picData.initCityPicker(this, jsonString.toString());
        picData.cityShow(this, area_tv);
    }

    @Override
    public void refreshExamData(EntityBean bean) {
        EntityBean bean2 = bean.getBean("result");
        // Updated on every reply, unlike the form fields below, so regConfirm always uses the
        // latest value.
        isRealSystem = bean2.getString("isRealSystem");

        if (isFirst) {
            String isHasRecord = bean2.getString("isHasRecord");

            EntityBean bean1 = bean2.getBean("record");
            // With no saved record, only the nation list is requested, so refreshNationData can
            // quietly set the default nation id.
            if (bean1 != null) {
                initExamData(bean1, isHasRecord);
            } else {
                //请求民族
                mPresenter.getNation();
            }
            isFirst = false;
        }
    }

    private void initExamData(EntityBean bean1, String isHasRecord) {

        String sex;
        // The saved ids are copied too, so resubmitting without touching the pickers sends the
        // stored nation, education and area.
        photoUrl = bean1.getString("piccardfile");
        nationId = bean1.getString("nationals");
        eduId = bean1.getString("edu");
        addressareaid = bean1.getString("addressareaid");
        String sexId = bean1.getString("sex");
        // "0".endsWith(sexId) is true for "0" and for an empty string, so both show 男; any other
        // value shows 女.
        if ("0".endsWith(sexId)) {
            sex = "男";
        } else {
            sex = "女";
        }

        // Both caches are skipped, so the image is always loaded from its source.
        Glide.with(this).load(photoUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.im_photo_default_big).into(iv_head);

        name_et.setText(bean1.getString("personname"));
        sex_tv.setText(sex);
        education_tv.setText(bean1.getString("eduname"));
        phone_et.setText(bean1.getString("mobile"));
        work_et.setText(bean1.getString("workplace"));
        area_tv.setText(bean1.getString("useraddress"));
        nation_tv.setText(bean1.getString("nationalsname"));
        email_et.setText(bean1.getString("email"));
        address_det_et.setText(bean1.getString("useraddressdetailed"));

        // Name and ID are locked after a record loads; the ID field is not filled from the record
        // and keeps whatever initData set.
        name_et.setFocusable(false);
        name_et.setFocusableInTouchMode(false);
        certificate_num_et.setFocusable(false);
        certificate_num_et.setFocusableInTouchMode(false);

        //已有报考记录时禁止修改照片、性别和地区
        if ("1".equals(isHasRecord)) {
            photo_rl.setClickable(false);
            sex_rl.setClickable(false);
            city_rl.setClickable(false);
        }

    }

    @Override
    public void refreshNationData(EntityBean bean) {
        // The lookup reads nation names under "edu" and ids under "eduid". On the first reply,
        // while nationId is null, finding 汉族 stores its id as the default and returns without
        // showing the picker; otherwise the full list opens the picker.
        EntityBean[] beans = bean.getBeans("result");
        nationList = new ArrayList<>();
        for (int i = 0; i < beans.length; i++) {
            nationList.add(beans[i]);
            if (nationType == 0 && "汉族".equals(beans[i].getString("edu"))&&nationId ==null) {
                nationId = beans[i].getString("eduid");
                nationType = 1;
                return;
            }
        }
        picData.initNationPicker(this, nation_tv, 1, nationList.toString());
        picData.natioShow();
    }

    @Override
    public void refreshEducationData(EntityBean bean) {
        EntityBean[] beans = bean.getBeans("result");
        // Reuses the nationList field for the education list; each call replaces the previous
        // list.
        nationList = new ArrayList<>();
        for (int i = 0; i < beans.length; i++) {
            nationList.add(beans[i]);
        }
        picData.initNationPicker(this, education_tv, 2, nationList.toString());
        picData.natioShow();
    }

    @Override
    public void onToolbarBackClick() {
        // The toolbar back arrow follows the same confirmation path as the hardware back key.
        toShowDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPhotoResult(PicCardEvent picCardEvent) {
        // Replaces the stored URL, so the next submission uses the newly uploaded photo.
        photoUrl = picCardEvent.getPhotoUrl();

        Glide.with(this).load(photoUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.im_photo_default_big).into(iv_head);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(TestRegistrationEvent testRegistrationEvent) {
        boolean close = testRegistrationEvent.isClose();
        // The page closes only when the event carries true; otherwise the event is ignored.
        if (close) {
            finish();
        }
    }

    @Override
    public void finishAct() {
        //完成报名，跳我的报考
        finish();
        // finish() only schedules the close, so this activity can still start the next screen.
        startActivity(new Intent(this, MyExamineActivity.class));
    }


    private void toShowDialog() {
        // 弹出Dialog
        View dialogview = View.inflate(this, R.layout.dialog_test_registration, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 255);
        LinearLayout layout = (LinearLayout) dialogview.findViewById(R.id.dialog_discount_msg_ll);
        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming leaves the page without saving anything entered.
                finish();
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is not called, so the default back handling does not run and the
        // dialog decides whether to leave; other keys get normal handling.
        boolean a = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toShowDialog();
        } else {
            a = super.onKeyDown(keyCode, event);
        }
        return a;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page session begun in onResume under the same page name.
        MobclickAgent.onPageEnd("确认报考信息页");
    }
}
