/*
 * Thank-you screen whose two buttons both open HappyFamilyActivity.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dordelix.edu.india.app.R;

public class ThankForYouActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thank_foryou);
		isData();
	}

	public void isData() {
		Button btn = (Button) findViewById(R.id.button_happefamily);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					Intent intent = new Intent(ThankForYouActivity.this,
							HappyFamilyActivity.class);

					// Finishing before starting means this screen is not left beneath the new one;
					// the second button below starts the same activity but keeps this screen open.
					ThankForYouActivity.this.finish();
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		Button btn_queding = (Button) findViewById(R.id.btn_queding);
		btn_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ThankForYouActivity.this,
						HappyFamilyActivity.class);
				startActivity(intent);
			}
		});

	}
}
