/*
 * Lets the user write a new agreement: a title, a content text and an effective time. The time is
 * chosen from a fixed list of labels or, when the last label is selected, from a date picker. On
 * creation the activity reads any draft saved in preferences into a working copy, builds the
 * views, fills them from that draft and then binds listeners. The spinner and the date picker
 * listener both write the chosen time into draftAgreement. Confirming validates the title and
 * content, then passes the draft as the "data" extra to AgreenmentFingerActivity for signing.
 */
package cn.beltabex.habitgo.act.agreement;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.userInfo.UserFamilyAgreement;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;

import java.util.Calendar;

/**
 * 约定新增页面
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    /**
     * 输入框: 约定标题
     */
    private EditText titleEdit;
    /**
     * 输入框: 约定内容
     */
    private EditText contentEdit;
    /**
     * 文本: 选择的日期
     */
    TextView dateText;
    /**
     * 图标: 日期选择
     */
    private View dateIcon;
    /**
     * 选择框: 约定期限
     */
    private Spinner timeSpinner;

    /**
     * 已缓存的约定草稿
     */
    private UserFamilyAgreement savedAgreement;

    /**
     * 获取用户输入的内容
     */
    UserFamilyAgreement draftAgreement;


    /**
     * The order of steps matters. loadAgreement must run first, because initViews reads
     * savedAgreement and restoreAgreementTime writes into draftAgreement. Listeners are bound
     * last, once the views have been looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        loadAgreement();
        initViews();
        bindListeners();
    }

    /**
     * 读取本地的约定草稿
     */
    private void loadAgreement() {
        // A null result means no draft is stored, and in that case the working copy stays an empty
        // agreement.
        savedAgreement = PreferenceStore.loadAgreement(this);
        // The working copy is a separate object, so choices made on this screen change
        // draftAgreement and leave savedAgreement as it was read.
        draftAgreement = new UserFamilyAgreement();
        if (savedAgreement != null) {
            /**
             *  建立本地草稿副本，便于修改
             */
            draftAgreement.setAgreementTime(savedAgreement.getAgreementTime());
            draftAgreement.setContent(savedAgreement.getContent());
            draftAgreement.setTitle(savedAgreement.getTitle());
        }
    }

    /**
     * Must run after setContentView and after loadAgreement, because it looks up views in the
     * layout and reads savedAgreement.
     */
    private void initViews() {
        titleEdit = (EditText) findViewById(R.id.ed_title_agreenment);
        contentEdit = (EditText) findViewById(R.id.ed_content_agreement);
        dateText = (TextView) findViewById(R.id.tv_date_agreement);
        dateIcon = findViewById(R.id.iv_date_agreement);
        timeSpinner = (Spinner) findViewById(R.id.sp_date_agreement);

        /**
         * 初始化时间选择下拉列表
         */
        setupSpinner();

        /**
         * 如果原约定草稿存在, 则初始化标题和内容
         */
        if (savedAgreement != null) {
            // The stored title must be non-null here, since its length is used next to place the
            // cursor.
            titleEdit.setText(savedAgreement.getTitle());
            // 调整编辑焦点到文字的末尾
            titleEdit.setSelection(savedAgreement.getTitle().length());
            contentEdit.setText(savedAgreement.getContent());
            // Runs after setupSpinner, so the spinner already has its adapter when a position is
            // selected.
            restoreAgreementTime();
        }
    }

    /**
     * 如果原约定生效日期存在, 则设置生效日期
     */
    private void restoreAgreementTime() {
        String time = savedAgreement.getAgreementTime();
        if (!TextUtils.isEmpty(time)) {
            // -1 means no label matched. If a label appears more than once, the loop keeps the
            // index of the last match.
            int selected = -1;
            for (int i = 0; i < Messages.HOLIDAY_LABELS.length; i++) {
                if (TextUtils.equals(Messages.HOLIDAY_LABELS[i], time)) {
                    selected = i;
                }
            }
            // A saved time that matches no label is treated as a date picked earlier. It is shown
            // in the date text with the picker icon, the spinner on its last label.
            if ((selected >= 0) && (selected < Messages.HOLIDAY_LABELS.length)) {
                // Example: if the stored time equals HOLIDAY_LABELS[1], the spinner shows position
                // 1 and the draft keeps that label as its time.
                timeSpinner.setSelection(selected);
                draftAgreement.setAgreementTime(Messages.HOLIDAY_LABELS[selected]);
            } else {
                timeSpinner.setSelection(Messages.HOLIDAY_LABELS.length - 1);
                dateText.setVisibility(View.VISIBLE);
                dateIcon.setVisibility(View.VISIBLE);
                // The stored text is shown as it is and is not checked to be a valid date.
                dateText.setText(time);
                draftAgreement.setAgreementTime(time);
            }
        }
    }


    /**
     * 设置约定生效日期下拉框
     */
    private void setupSpinner() {
        // Each label in Messages.HOLIDAY_LABELS becomes one spinner row, in array order. Spinner
        // positions therefore equal array indexes, which restoreAgreementTime and onItemSelected
        // both rely on.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.sp_agreement_date, Messages.HOLIDAY_LABELS);
        timeSpinner.setAdapter(adapter);
    }

    private void bindListeners() {
        // The activity itself handles clicks for back, confirm and the date icon, and onClick
        // tells them apart by view id.
        findViewById(R.id.tv_back_agreement).setOnClickListener(this);
        findViewById(R.id.tv_confirm_agreement).setOnClickListener(this);
        timeSpinner.setOnItemSelectedListener(this);
        dateIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_agreement:
                finish();
                break;
            case R.id.tv_confirm_agreement:
                // Nothing is started when validation fails, because validateInput has already put
                // the error hints into the empty fields.
                if (validateInput()) {
                    // The draft is handed on, not savedAgreement, so it carries the title and
                    // content just read by validateInput and the last time chosen.
                    startActivity(new Intent(getApplicationContext(), AgreenmentFingerActivity.class)
                            .putExtra("data", draftAgreement));
                }
                break;
            case R.id.iv_date_agreement:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * 校验用户输入的有效性
     */
    private boolean validateInput() {
        // Both checks always run, so both fields get their hint at once. The draft receives the
        // text that was read even when validation fails.
        boolean flag = true;
        String title = DeviceUtils.getInputText(titleEdit);
        // A title equal to the R.string.title resource counts as empty. The field is then cleared
        // so that the new hint becomes visible.
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, getString(R.string.title))) {
            titleEdit.setHint("标题不能为空");
            titleEdit.setText("");
            flag = false;
        }
        String content = DeviceUtils.getInputText(contentEdit);
        if (TextUtils.isEmpty(content)) {
            contentEdit.setHint("内容不能为空");
            flag = false;
        }
        draftAgreement.setTitle(title);
        draftAgreement.setContent(content);
        return flag;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example with five labels: positions 0 to 3 store that label as the time and hide the
        // date controls. Position 4 shows the date controls and leaves the stored time as it was
        // until a date is picked.
        if (position < (Messages.HOLIDAY_LABELS.length - 1)) {
            dateText.setVisibility(View.INVISIBLE);
            dateIcon.setVisibility(View.INVISIBLE);
            draftAgreement.setAgreementTime(Messages.HOLIDAY_LABELS[position]);
        } else {
            dateText.setVisibility(View.VISIBLE);
            dateIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When nothing is selected, the spinner is moved back to its first label.
        timeSpinner.setSelection(0);
    }

    private void showDatePicker() {
        // The picker opens on today's date. Calendar months are zero-based, which is what
        // DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        // The listener writes the picked date into draftAgreement and into dateText.
        DatePickerDialog dialog = new DatePickerDialog(AgreementActivity.this, new AgreementDatePickerListener(this),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

}
