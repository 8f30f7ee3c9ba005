/*
 * Shows a course teacher's profile. onCreate puts the teacher name from the passed TrainLesson on
 * screen at once, then asks UserModel for the teacher's record by id. When the teacher URL comes
 * back through OnMessageResponse, the server's nickname replaces the name and the grade and phone
 * are filled in; on failure a toast is shown instead.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.TrainLesson;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.StringUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 课程老师介绍：先显示 extra "trainLesson" 里的老师名字，再向服务器取老师资料（GET_TRAINLESSON_TEACHER）。
 */
public class TeacherInfoActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.user_grade_item)
	private TextView user_grade_item;
	@ViewInject(R.id.user_phone_item)
	private TextView user_phone_item;

	private UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_info);
		ViewUtils.inject(this);
		// The "trainLesson" extra has to be present, because its teacher name and id are used
		// straight away below.
		TrainLesson trainLesson = (TrainLesson) getIntent().getSerializableExtra("trainLesson");
		tv_title.setText(getResources().getString(R.string.title_course_teach_info));
		tv_name.setText(trainLesson.getTeacherName());
		mUserModel = new UserModel(mContext);
		// The listener is registered before the request is sent, so the reply has somewhere to go.
		mUserModel.addResponseListener(this);
		mUserModel.getTrainLessonTeacher(trainLesson.getTeacherId());
	}

	@OnClick({R.id.tv_back})
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// UserModel may report other URLs to this listener, and only the teacher lookup is handled
		// here.
		if (UrlConstant.GET_TRAINLESSON_TEACHER.equals(url)) {
			if (isSuccess) {
				User teacher = (User) json;
				tv_name.setText(teacher.getNickName());
				// StringUtils.getGrade turns the numeric grade id into display text.
				user_grade_item.setText(StringUtils.getGrade(teacher.getGradeid()));
				user_phone_item.setText(teacher.getPhone());
			} else {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}
}
