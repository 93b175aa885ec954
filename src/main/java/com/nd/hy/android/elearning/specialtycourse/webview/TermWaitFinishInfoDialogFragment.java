/*
 * Shows a dialog for one learning unit: a header line naming the unit and a list of the units it
 * requires, each with its progress. newInstance puts the unit into the arguments under the same
 * key that the annotation on mWebMapLearningUnitVo names. afterCreate then finds the views, wires
 * the confirm button and fills in the data, in that order. The adapter reads the preLearningUnits
 * field that initData sets, so the list has rows only after initData has run. Tapping outside the
 * dialog or pressing the confirm button closes it.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.WebMapLearningUnitVo;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TermWaitFinishInfoDialogFragment extends BaseDialogFragment {


	public TermWaitFinishInfoDialogFragment()
	{
		// Required empty public constructor
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final String TAG = TermWaitFinishInfoDialogFragment.class.getSimpleName();

	public static TermWaitFinishInfoDialogFragment newInstance(WebMapLearningUnitVo webMapLearningUnitVo) {
		TermWaitFinishInfoDialogFragment fragment = new TermWaitFinishInfoDialogFragment();

		Bundle args = new Bundle();
		args.putSerializable("key_web_maplearningunitvo", webMapLearningUnitVo);
		fragment.setArguments(args);

		return fragment;
	}

	TextView mTvCoureName;
	TextView mTvRequire;
	TextView mTvRequireOne;
	ListView mList;
	Button mBtnSure;
	@Restore("key_web_maplearningunitvo")
	WebMapLearningUnitVo mWebMapLearningUnitVo;
	RelativeLayout mDialog;

	private List<WebMapLearningUnitVo.PreLearningUnits> preLearningUnits;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setStyle must be called before the dialog is created, which is why it sits in onCreate
		// and not in afterCreate.
		setStyle(STYLE_NORMAL, R.style.ElSpecCustomDlg);
	}

	@Override
	protected int getAnimStyle()
	{
		 return R.style.ElSpecDialogWindowAnimFade;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.el_spec_term_wait_finish_into;
	}

	@Override
	protected void afterCreate(Bundle bundle)
	{
		getDialog().setCanceledOnTouchOutside(true);
		// initView must run first, because bindLisnter and initData both use the view fields it
		// assigns.
		initView();
		bindLisnter();
		initData();
	}



	public void initView(){
		mTvCoureName = (TextView) findViewCall(R.id.tv_coure_name);
		mTvRequire = (TextView) findViewCall(R.id.tv_require);
		mTvRequireOne = (TextView) findViewCall(R.id.tv_require_one);
		mList = (ListView) findViewCall(R.id.lv_list);
		mBtnSure = (Button) findViewCall(R.id.btn_sure);
		mDialog = (RelativeLayout) findViewCall(R.id.dialog);
	}


	public void initData(){
		// preLearningUnits may be null; in that case the adapter reports zero rows rather than
		// failing.
		preLearningUnits = mWebMapLearningUnitVo.getPreLearningUnits();

		String name;
		//第一个
		if ("plan_exam".equals(mWebMapLearningUnitVo.getUnitType())){

			 // The header uses the el_spec_first_name format with two arguments, a type label and
			 // the title. Only the exact type "plan_exam" gets the exam label; every other type,
			 // including null, gets the course label.
			 name = String.format(getContext().getString(R.string.el_spec_first_name), getString(R.string.el_spec_exam), mWebMapLearningUnitVo.getTitle());
			mTvCoureName.setText(name);
		}else {
			 name = String.format(getContext().getString(R.string.el_spec_first_name), getString(R.string.el_spec_courese), mWebMapLearningUnitVo.getTitle());
			mTvCoureName.setText(name);
		}

		//列表
		FirstLearnAdapter firstLearnAdapter = new FirstLearnAdapter();
		// The adapter reads the field directly, so later changes to preLearningUnits appear only
		// after notifyDataSetChanged.
		mList.setAdapter(firstLearnAdapter);

	}


	/**
	 * bing监听
	 */
	public void bindLisnter(){

		mBtnSure.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v)
			{
				// Any exception from dismiss is caught, so the click handler never throws; only
				// the exception's message is passed to Ln.d.
				try
				{
					dismiss();
				} catch (Exception e)
				{
					Ln.d(e.getMessage());
				}

			}
		});
	}




	/**
	 * Holds the three row views, found once per inflated row, so recycled rows skip the
	 * findViewById lookups.
	 */
	static  class  ViewHolder{

		TextView mTvCourseName;
		TextView mTvCourseProgress;
		TextView mTvNoExam;

		public ViewHolder(View convertView)
		{
			mTvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);
			mTvCourseProgress = (TextView) convertView.findViewById(R.id.tv_course_progress);
			mTvNoExam = (TextView) convertView.findViewById(R.id.tv_no_exam);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	class  FirstLearnAdapter extends BaseAdapter{

		FirstLearnAdapter()
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows instead of throwing.
			return preLearningUnits==null?0:preLearningUnits.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup)
		{
			ViewHolder convertHolder;
			// A row is inflated only when the ListView has none to recycle. The holder is stored
			// in the view's tag so that recycled rows reuse its lookups.
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.el_spec_first_learning_item, null);
				convertHolder = new ViewHolder(convertView);
				convertView.setTag(convertHolder);

			}else {
				convertHolder = (ViewHolder) convertView.getTag();
			}
			String name;
			final WebMapLearningUnitVo.PreLearningUnits item = preLearningUnits.get(i);

			if (item!=null){
				// Exam items always hide the no-exam marker. Other items show it only when
				// progress is exactly 100 and status is 0: progress 100 with status 0 shows it,
				// while progress 100 with status 1, or progress 80, hides it. Both branches set
				// the visibility because a recycled row keeps whatever the previous item left.
				if ("plan_exam".equals(item.getPreUnitType())){
					//第一个
					name = String.format(getContext().getString(R.string.el_spec_first_name), getString(R.string.el_spec_exam), item.getTitle());
					convertHolder.mTvNoExam.setVisibility(View.GONE);
				}else {
					if (item.getProgress() == 100&&item.getStatus()==0) {
						convertHolder.mTvNoExam.setVisibility(View.VISIBLE);
					}else convertHolder.mTvNoExam.setVisibility(View.GONE);
					name = String.format(getContext().getString(R.string.el_spec_first_name), getString(R.string.el_spec_courese), item.getTitle());

				}

				convertHolder.mTvCourseName.setText(name);
				// Appending "" turns the int progress into a String. Passing the int alone would
				// make TextView treat it as a string resource id.
				convertHolder.mTvCourseProgress.setText(item.getProgress()+"");

			}


			return convertView;
		}




	}
}
