/*
 * Reuses CoachClassFragment for interest lessons by handing it a UserModel whose getTypeLessons
 * calls getInterestTypeLessons instead.
 */
package com.dordelix.edu.india.app.fragment;

import android.content.Context;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.UserModel;

/**
 * 兴趣课程辅导的一个标签页：与 CoachClassFragment 相同，只是请求兴趣课程（lessonType=1）。
 */
public class InterestCoachClassFragment extends CoachClassFragment {

    public InterestCoachClassFragment() {
    }

    /**
     * type goes to CoachClassFragment unchanged.
     */
    public InterestCoachClassFragment(int type) {
        super(type);
    }

    @Override
    protected UserModel newUserModel(Context context) {
        return new UserModel(context) {
            @Override
            public void getTypeLessons(int type, int pageNumber) {
                getInterestTypeLessons(type, pageNumber);
            }
        };
    }

    /** The interest lessons' answers take the same paths as the culture lessons'. */
    @Override
    public void OnMessageResponse(String url, Object json, boolean isSuccess) {
        // The interest url is rewritten to GET_TYPE_TRAINLESSON so that the parent's url checks
        // match it; any other url passes through unchanged.
        super.OnMessageResponse(UrlConstant.GET_INTEREST_TYPE_TRAINLESSON.equals(url) ? UrlConstant.GET_TYPE_TRAINLESSON : url,
                json, isSuccess);
    }
}
