/*
 * Shows a profit screen titled by the launching intent's integer "mode" extra, 1 for cumulative
 * and 2 for monthly. Pause and resume are passed to base class page hooks.
 */
package com.syvenia.fiance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ProfitActivity extends BaseActivity {

	private TextView profitText1, profitText2, profitText3;

	private TextView profitText4, profitText5, profitText6;

	private TextView profitText;

	private int mode;

	private final int modeCumulative = 1;

	private final int modeMonth = 2;

	private final String pageName = "ProfitActivity";

	private String cumulativeLabel = "累计收益";

	private String monthLabel = "当月收益";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profit);

		// A missing extra yields 0, which matches no case below.
		mode = getIntent().getIntExtra("mode", 0);

		profitText1 = (TextView) findViewById(R.id.profit_tv_1);
		profitText2 = (TextView) findViewById(R.id.profit_tv_2);
		profitText3 = (TextView) findViewById(R.id.profit_tv_3);

		profitText4 = (TextView) findViewById(R.id.profit_tv_4);
		profitText5 = (TextView) findViewById(R.id.profit_tv_5);
		profitText6 = (TextView) findViewById(R.id.profit_tv_6);

		profitText = (TextView) findViewById(R.id.tv_title);

		switch (mode) {
		case modeCumulative:
			profitText.setText(cumulativeLabel);
			break;
		case modeMonth:
			profitText.setText(monthLabel);
			break;
		// Any other mode, such as 0, keeps the layout's own title.
		default:
			break;
		}
	}

	/**
	 * Closes this screen, returning to the previous activity on the back stack.
	 */
	public void textBack(View view) {
		finish();
	}

	@Override
	public void onPause() {
		// The fixed page name identifies this screen to the base class hooks.
		super.pausePage(pageName, this);
	}

	@Override
	public void onResume() {
		super.resumePage(pageName, this);
	}

}
