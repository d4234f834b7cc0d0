/*
 * Settings screen for the incoming, unknown-caller and outgoing flags that CallBroadCast reads
 * through Utils, plus buttons for feedback, rating and sharing. onCreateView sets each checkbox
 * from its stored flag, and onPause writes all three back. Changes therefore take effect only once
 * the fragment pauses.
 */
package app.caller.agst15;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.Ads;
import app.ads.Utils;

import com.gc.materialdesign.views.CheckBox;

public class HistoryFrag extends Fragment {

	Context context;
	LinearLayout adslayout1;
	LinearLayout adslayout2;
	Ads ads;
	GetCallerDetails getCallerDetails;
	ImageView cp_image;
	TextView cp_text;
	RelativeLayout cp_layout;
	CheckBox ck_in;
	CheckBox ck_unknown;
	CheckBox ck_out;
	Utils utils;

	private String url_to_hit;
	int DIFF_IN_DAYS = 0;
	int cuurent_counter = 0;
	RelativeLayout feedback;
	RelativeLayout like;
	RelativeLayout share;
	RelativeLayout whatsappus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.model1, container, false);

		ck_in = (CheckBox) view.findViewById(R.id.ck_in);
		ck_unknown = (CheckBox) view.findViewById(R.id.ck_unknown);
		ck_out = (CheckBox) view.findViewById(R.id.ck_out);

		utils = new Utils();

		System.out.println("Diff " + DIFF_IN_DAYS);

		System.out.println("Diff " + DIFF_IN_DAYS);

		feedback = (RelativeLayout) view.findViewById(R.id.feedbacknew);
		whatsappus = (RelativeLayout) view.findViewById(R.id.whatsappus);
		like = (RelativeLayout) view.findViewById(R.id.rateus);
		share = (RelativeLayout) view.findViewById(R.id.shareus);

		// context comes from onAttach, which runs before onCreateView.
		ads = new Ads(context);
		adslayout1 = (LinearLayout) view.findViewById(R.id.adsbanner);
		adslayout2 = (LinearLayout) view.findViewById(R.id.adsbanner2);

		// When Utils.is_samsung is set, feedback is the only one of the four action buttons left
		// visible.
		if (Utils.is_samsung) {
			whatsappus.setVisibility(View.GONE);
			like.setVisibility(View.GONE);
			share.setVisibility(View.GONE);

		}

		whatsappus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.shareOnWhatsApp(context);

			}
		});

		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.rateUs(context);

			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.shareUrl(context);

			}
		});

		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.sendFeedback(context);

			}
		});

		// Each checkbox starts from its stored flag, so the screen opens showing the current
		// settings.
		if (utils.get_Incomng(context)) {
			ck_in.setChecked(true);
		} else {
			ck_in.setChecked(false);
		}

		if (utils.get_Unknown(context)) {
			ck_unknown.setChecked(true);

		} else {
			ck_unknown.setChecked(false);

		}

		if (utils.get_outgoing(context)) {
			ck_out.setChecked(true);

		} else {
			ck_out.setChecked(false);

		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	/**
	 * Writes every checkbox's state, checked or not, so unchecking a box clears its flag just as
	 * checking sets it.
	 */
	public void savedata() {

		if (ck_in.isChecked()) {

			utils.set_Incomng(context, true);

		} else {

			utils.set_Incomng(context, false);

		}

		if (ck_unknown.isChecked()) {

			utils.set_Unknown(context, true);
		} else {

			utils.set_Unknown(context, false);

		}

		if (ck_out.isChecked()) {

			utils.set_outgoing(context, true);
		} else {

			utils.set_outgoing(context, false);

		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Saving on pause covers both leaving this screen and the app going to the background.
		savedata();

	}

}
