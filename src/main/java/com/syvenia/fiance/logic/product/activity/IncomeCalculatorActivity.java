/*
 * An Android screen that estimates the earnings of a stepped-rate product for a chosen amount and
 * term of 1 to 36 months, and compares them with a fixed bank demand-deposit rate of 0.35%. The
 * product's parameters arrive as a parcelable `Step` in the intent extra "step"; `initView` loads
 * it, and `initData`, `initPurchase`, `calculate` and the purchase path all read from it. The
 * three clickable views are routed through `onClickEvent` to a purchase flow, the income
 * calculation and a month-picker popup. The popup writes the chosen month label into
 * `textViewPeriod`, which `computeIncome` parses back. The amount field is filtered and
 * comma-grouped by the inner `CashierInput`.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.Step;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.MyWheelView;
import com.syvenia.view.YieldProgressBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 步步高升收益计算器
 */
public class IncomeCalculatorActivity extends xxdBaseActivity implements View.OnClickListener, RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
   /**
    * 从外部传入参数
    */
   public final static String ARG_FINANCE_PRODUCT_TYPE = "finance_product_type";

   /**
    * 部部高升的类型码
    */
   private final int BUBUGAOSHENG_TYPE_CODE = 1;

   /**
    * 期初利率
    */
   private YieldProgressBar seekBar1;

   /**
    * 银行活期利率
    */
   private YieldProgressBar seekBar2;

   /**
    * 理财产品
    */
   private TextView textViewProduct;

   /**
    * 收益
    */
   private TextView textViewIconme;

   /**
    * 月份的选择器
    */
   private ImageView monthSelector;

   /**
    * 产品
    */
   private TextView bankProduct;

   /**
    * 银行活期的收益
    */
   private TextView textViewBankIncome;

   /**
    * Both restricts keystrokes in `edMoney` and regroups its digits with commas; it is only
    * created in `initData` when `edMoney` was found.
    */
   private CashierInput cashierInput;
   private String title = "收益计算器";

   /**
    * 债权购买的月份
    */
   private TextView textViewPeriod;

   /**
    * 请输入投资金额
    */
   private EditText edMoney;

   /**
    * 计算收益
    */
   private Button buttonComputeIncome;

   /**
    * Filled in `initData` with the labels "1个月" to "36个月", so wheel index i stands for i + 1
    * months.
    */
   private String[] monthList = new String[36];

   /**
    * Built lazily on the first `showPopupSelector` call and reused afterwards, so its listeners
    * are attached only once.
    */
   private PopupWindow popupWindow;

   /**
    * Anchor view the month popup is shown against, at the bottom of the screen.
    */
   private View rootView;

   /**
    * 当前选择的期限（月）
    */
   private int currentPeriod = 1;

   /**
    * Its label and background are set once by `initPurchase` from the product's remaining amount.
    */
   private Button buttonPurchase;
   /**
    * True only when `initPurchase` found a remaining amount above zero; when false, `openPurchase`
    * disables the button instead of navigating.
    */
   private boolean isPurchase;


   /**
    * Holds the product rates and limits as strings, which are parsed with `BigDecimal` or
    * `Double`; a malformed value throws `NumberFormatException` at the point of use.
    */
   private Step step;

   @Override
   public void onResume() {
      super.onResume();
      GAHandler.getInstance().sendLoadScreenEvent("收益计算器界面");
      // Browse events are sent only when gathering is on; replies go to `onSuccess` and `onFail`,
      // which do nothing.
      if (Utils.hasDataGather) {
         String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "步步高升收益计算");
         String datajson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "步步高升收益计算");
         super.getDataFromServer(super.getRequestParams().getGather(defaultJson, datajson), IncomeCalculatorActivity.this, this);
      }
   }


   @Override
   protected void initView() {
      // Read before the layout is set; every later use dereferences `step`, so the extra must be
      // present or the first access throws.
      step = getIntent().getParcelableExtra("step");
      setContentView(R.layout.activity_income_calculator);
      rootView = findViewById(R.id.rootView);
      seekBar1 = ((YieldProgressBar) findViewById(R.id.seekBar1));
      seekBar2 = ((YieldProgressBar) findViewById(R.id.seekBar2));
      edMoney = ((EditText) findViewById(R.id.editText_money));
      textViewPeriod = ((TextView) findViewById(R.id.period));
      bankProduct = ((TextView) findViewById(R.id.textView_bank_product));
      textViewProduct = ((TextView) findViewById(R.id.textView_product));
      textViewIconme = ((TextView) findViewById(R.id.textView_income));
      textViewBankIncome = ((TextView) findViewById(R.id.textView_bank_income));
      buttonComputeIncome = ((Button) findViewById(R.id.button_compute_income));
      buttonPurchase = ((Button) findViewById(R.id.button_purchase));
      monthSelector = ((ImageView) findViewById(R.id.month_selector));
   }

   @Override
   protected void initListener() {
      buttonPurchase.setOnClickListener(this);
      buttonComputeIncome.setOnClickListener(this);
      monthSelector.setOnClickListener(this);
   }

   @Override
   protected void initData(Bundle savedInstanceState) {
      //收益滚动条赋值
      if (seekBar1 != null) {
         // Starting values; `calculate` later rescales this bar to the product's maximum rate.
         seekBar1.setProgress(6);
         seekBar1.setMax(20);
         seekBar1.setText("年化\n"+step.getMinApr()+"%");
      }
      if (seekBar2 != null) {
         seekBar2.setMax(20);
         seekBar2.setProgress(1);
         seekBar2.setText("年化\n0.35%");
      }
      if (edMoney != null) {
         cashierInput = new CashierInput();
         cashierInput.setEditText(edMoney);
      }
      // Example: i = 1 fills `monthList[0]` with "1个月".
      for (int i = 1; i <= 36; i++) {
         monthList[i - 1] = String.format(Locale.getDefault(), "%1$d个月", i);
      }
      // Must run after `step` is loaded, since it parses `step.getRemAccount()`.
      initPurchase();
   }

   @Override
   protected void processLogic() {

   }

   @Override
   protected void onClickEvent(View view) {
      switch (view.getId()) {
         case R.id.button_purchase:
            // 购买产品
            openPurchase();
            break;
         case R.id.button_compute_income:
            // 计算收益
            computeIncome();
            break;
         case R.id.month_selector:
            // 选择月份
            showPopupSelector();
            break;
      }

   }

   /**
    * 点击购买按钮，弹出购买页面
    */
   private void openPurchase() {
      // An empty user id means the user is not logged in; login is started with request code 1,
      // which `onActivityResult` matches to continue to purchase.
      if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
         // 提示登陆

         Intent intent = new Intent(IncomeCalculatorActivity.this, LoginActivity.class);
         startActivityForResult(intent, 1);
      } else {
         if(isPurchase){
            // A personal tender allowance of zero or less blocks purchase with a notice dialog
            // whose buttons do nothing beyond closing it.
            if (Double.parseDouble(step.getUserMostTender()) <= 0) {
               Utils.showDialog(Utils.Button_type_sure, getResources().getString(R.string.person_buy_limit_full), IncomeCalculatorActivity.this, false, new MyDialogInterface() {
                  @Override
                  public void onButtonSure() {

                  }

                  @Override
                  public void onButtonCancel() {

                  }
               });
            } else {
               // 购买的动作
               //点击购买按钮
               GAHandler.getInstance().sendEnterProductPurchasePageEvent(step.getStepId()
                  , step.getSname(), step.getMaxApr(), step.getTimeLimit()
                  , 2, title);
               //bas数据上传
               if (Utils.hasDataGather) {
                  String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "步步高升收益计算");
                  String datajson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "6");
                  super.getDataFromServer(super.getRequestParams().getGather(defaultJson, datajson), IncomeCalculatorActivity.this, this);
               }
               // The same `Step` is forwarded so the confirmation screen works on the product
               // shown here.
               Intent intent = new Intent(IncomeCalculatorActivity.this, ConfirmNoviceActivity.class);
               intent.putExtra("step", step);
               startActivity(intent);
            }
         } else {
            buttonPurchase.setEnabled(false);
         }
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The confirmation screen opens only if a user id now exists; `resultCode` is not checked,
      // so the login state alone decides.
      if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
         if(requestCode == 1){
            Intent intent = new Intent(IncomeCalculatorActivity.this, ConfirmNoviceActivity.class);
            intent.putExtra("step", step);
            startActivity(intent);
         }
      }
   }

   /**
    * 计算收益的动作
    */
   private void computeIncome() {
      final EditText editText = (EditText) findViewById(R.id.editText_money);
      String moneyText = editText != null ? editText.getText().toString() : null;
      // 如果金额为空，提示输入投资金额
      if (TextUtils.isEmpty(moneyText)) {
         Toast.makeText(this, R.string.intput_money, Toast.LENGTH_SHORT).show();
      } else {
         // 取出算好的金额
         double rate = Double.parseDouble(moneyText.replace(",", ""));

         // The `BigDecimal` carries the exact binary value of the double, which matters little
         // because the results are truncated to two decimals.
         BigDecimal invest = new BigDecimal(rate);
         // Takes the number in front of "个月"; this relies on the label having the form set by
         // `setMonth`, otherwise `calculate` throws when it parses `month`.
         String month = textViewPeriod.getText().toString().split("个月")[0];
         calculate(month,invest);
      }
   }

   private void calculate(String month,BigDecimal invest) {
      // The rate rises by one step per month after the first: minApr + (month − 1) × stepApr. For
      // example, 6 + (4 − 1) × 0.5 = 7.5 for a 4-month term.
      BigDecimal pro = new BigDecimal(step.getMinApr()).add(new BigDecimal(month).subtract(new BigDecimal("1")).multiply(new BigDecimal(step.getStepApr())));
      // The rate is capped at the maximum; with maxApr 9, a 36-month term gives 6 + 35 × 0.5 =
      // 23.5, which is lowered to 9.
      if(pro.doubleValue() > Double.parseDouble(step.getMaxApr())){
         pro = new BigDecimal(step.getMaxApr());
      }
      // `intValue` truncates, so a rate of 7.5 shows as progress 7, while the label still shows
      // "7.5%".
      seekBar1.setMax(new BigDecimal(step.getMaxApr()).intValue());
      seekBar1.setProgress(pro.intValue());
      seekBar1.setText("年化\n"+ pro + "%");

      // 收益 = 金额 * 年化利率 * (月数*30/360)，保留两位小数并舍去
      BigDecimal income = invest.multiply(pro.multiply(new BigDecimal("0.01"))).multiply(new BigDecimal(month).multiply(new BigDecimal("30"))).divide(new BigDecimal("360"), 2, BigDecimal.ROUND_DOWN);
      // Example at 0.35%: 10000 × 0.0035 × 120 / 360 = 11.666…, which is cut down to 11.66.
      BigDecimal bankIncome = invest.multiply(new BigDecimal("0.0035")).multiply(new BigDecimal(month).multiply(new BigDecimal("30"))).divide(new BigDecimal("360"), 2, BigDecimal.ROUND_DOWN);
      textViewIconme.setText("预期收益： " + income + "元");

      textViewBankIncome.setText("预期收益： " + bankIncome + "元");
   }

   /**
    * 设置月份
    *
    * @param index 选中项的下标
    * @param month 选中的月份文字
    */
   private void setMonth(int index, String month) {
      // Wheel indices are zero-based, so index 0 is 1 month.
      currentPeriod = index + 1;
      if (textViewPeriod != null) {
         textViewPeriod.setText(month);
      }
   }

   /**
    * 隐藏软键盘
    */
   private void hideInputMethod() {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      // Uses the window token of the currently focused view to close the soft keyboard before the
      // popup appears.
      inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
   }

   /**
    * 展示选择月份的弹出窗口
    */
   private void showPopupSelector() {
      // 先隐藏软键盘
      hideInputMethod();

      // `wheelView` is captured by the confirm listener, so the wheel and its 36 labels are
      // created only once.
      if (popupWindow == null) {
         popupWindow = new PopupWindow(this);
         View contentView = getLayoutInflater().inflate(R.layout.popup_month_selector, null, false);
         popupWindow.setContentView(contentView);
         popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
         popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
         final MyWheelView wheelView = (MyWheelView) contentView.findViewById(R.id.wheelViewMonthSelector);
         wheelView.setItems(Arrays.asList(monthList));
         popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B0000000")));
         // The content fills the screen, so a tap outside the buttons closes the popup without
         // changing the month.
         popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupWindow.dismiss();
            }
         });

         Button buttonConfirm = (Button) contentView.findViewById(R.id.buttonConfirm);
         buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Applies both the index, which updates `currentPeriod`, and the label, which
               // `computeIncome` later parses.
               setMonth(wheelView.getSeletedIndex(), wheelView.getSeletedItem());
               popupWindow.dismiss();
            }
         });
         Button buttonCancel = (Button) contentView.findViewById(R.id.buttonCancel);
         buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupWindow.dismiss();
            }
         });
      }
      // A second call while the popup is open closes it instead of showing it again.
      if (popupWindow.isShowing()) {
         popupWindow.dismiss();
      } else {
         popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
      }
   }

   @Override
   public void onSuccess(RequestVo requestVo, ResponseEntity obj) {
   }

   @Override
   public void onFail(RequestVo requestVo, String errDesc, int errcode) {

   }

   /**
    * The `InputFilter` side rejects unwanted keystrokes before they land, and the `TextWatcher`
    * side rewrites whole-number input with grouping commas.
    */
   private class CashierInput implements InputFilter, TextWatcher {
      private String text;
      private EditText editText;
      private DecimalFormat format = new DecimalFormat("#,###");

      public CashierInput() {
      }

      public void setEditText(EditText editText) {
         this.editText = editText;
         // Replaces any filters set on the field, leaving this one as the only filter.
         this.editText.setFilters(new InputFilter[]{this});
         this.editText.addTextChangedListener(this);
      }

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         String sourceText = source.toString();
         String destText = dest.toString();

         //验证删除等按键
         if (TextUtils.isEmpty(sourceText)) {
            // Deletions arrive as an empty source; returning "" matches that empty source, so the
            // deletion goes through.
            return "";
         }

         // A decimal point cannot be the first character typed into an empty field.
         if (TextUtils.isEmpty(destText) && sourceText.startsWith(".")) {
            return "";
         }

         // A second decimal point is refused once the text already holds one.
         if (!TextUtils.isEmpty(destText) && destText.contains(".") && sourceText.contains(".")) {
            return "";
         }

         // 如果原始的文字是0，接下来不允许再输入0，请输入正确的金额
         if (!TextUtils.isEmpty(destText) && destText.equals("0") && sourceText.startsWith("0")) {
            // A lone "0" cannot be followed by another leading zero.
            return "";
         }

         //已输入的长度（含逗号）超过13位时不再接受输入
         if (dest.length() > 13) {
            return "";
         }

         //验证小数位精度
         if (destText.contains(".")) {
            int index = destText.indexOf(".");
            // `mlength` measures the edit position past the point. For "12.34" with the caret at
            // the end, 5 − 2 = 3 is refused; for "12.3", 4 − 2 = 2 is accepted, giving "12.34".
            int mlength = dend - index;
            if (mlength > 2) {
               return "";
            }
         }
         // Returning null accepts the source as typed, so it replaces the selected span. An empty
         // source returns "", which lets deletions through.
         return null;
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         String input = s.toString();
         if (!TextUtils.isEmpty(input)) {
            // Comparing against `text` stops the loop: `setText` fires this method again, but the
            // new input then equals `text`.
            if (!input.equals(text)) {
               if (input.contains(".")) {
                  // Input with a decimal point is kept as typed and is not regrouped.
                  text = input;
               } else {
                  try {
                     double amount = Double.parseDouble(input.replace(",", ""));
                     // Example: "12345" or "1,2345" both become "12,345".
                     text = format.format(amount);
                     editText.setText(text);
                  } catch (NumberFormatException e) {
                     e.printStackTrace();
                  }
               }
               // Moves the caret to the end, because `setText` would otherwise leave it at the
               // start.
               editText.setSelection(text.length());
            }
         }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
   }

   /**
    * A remaining amount of zero or less marks the product as sold out, showing a disabled style
    * and setting `isPurchase` to false; otherwise the button offers purchase.
    */
   private void initPurchase() {
      buttonPurchase.setTextColor(getResources().getColor(R.color.white));
      if(Double.parseDouble(step.getRemAccount()) <= 0){
         isPurchase = false;
         buttonPurchase.setText(getResources().getString(R.string.prompt_sold_out));
         buttonPurchase.setBackgroundResource(R.drawable.shape_button_purchase_disable);
      } else {
         isPurchase = true;
         buttonPurchase.setText(getResources().getString(R.string.rush_purchase));
         buttonPurchase.setBackgroundResource(R.drawable.shape_bbgs_button1);
      }
   }
}
