/*
 * Screen where the user types feedback and sends it. onCreateView inflates the layout once and
 * binds it, and a text watcher enables the OK button only while the field has text. Tapping OK
 * sends the text through FeedbackApi on an IO thread and handles the reply on the main thread. A
 * reply with code 1001 shows a toast and closes the activity. onDestroyView unbinds, and the next
 * onCreateView binds the cached view again.
 */
package com.dorsalio.ddb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.service.FeedbackApi;
import com.dorsalio.ddb.service.api.ResultSubscriber;
import com.dorsalio.ddb.service.api.RetrofitClient;
import com.dorsalio.ddb.utils.StringUtils;
import com.dorsalio.ddb.utils.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** 意见反馈 */
public class FeedBackFragment extends CommonFragment {

  /**
   * The inflated view is cached here, so inflating happens only once per fragment instance; it is
   * bound again on each onCreateView, as onDestroyView unbinds it.
   */
  View rootView;
  /**
   * Replaced on every onCreateView, so onDestroyView always unbinds the latest binding.
   */
  Unbinder unbinder;

  @BindView(R.id.feedback_tv_btn_ok) TextView tvBtnOk;
  @BindView(R.id.feedback_et) EditText etFeedback;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fra_feedback, null);
      unbinder = ButterKnife.bind(this, rootView);
      // The watcher is added only on first inflation because the EditText lives on in the cached
      // view, so adding it on each rebind would stack duplicate watchers.
      etFeedback.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // For example, deleting the last character leaves length 0 and disables OK, and typing
          // one character enables it again.
          if (s.toString().length() == 0) {
            tvBtnOk.setEnabled(false);
          } else {
            tvBtnOk.setEnabled(true);
          }
        }
      });
    } else {
      // onDestroyView nulled the bound fields, so they are bound again to the same cached views.
      unbinder = ButterKnife.bind(this, rootView);
    }
    return rootView;
  }

  @OnClick(R.id.feedback_tv_btn_ok) void onClickBtnOk() {
    // This check runs even though the watcher already disables the button when the field is empty.
    if (StringUtils.checkIsNullStr(etFeedback.getText().toString())) {
      ToastUtils.showToast(getActivity().getApplicationContext(), "请填写意见和建议~");
    } else {
      // The request runs on Schedulers.io, and the result is delivered on the main thread so the
      // toast and finish can touch the UI.
      RetrofitClient.getInstance()
          .createService(FeedbackApi.class)
          .submitFeedback(etFeedback.getText().toString())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ResultSubscriber() {
            @Override public void onNext(Object o) {
              handleMessage((BaseMessage) o);
            }

            public void handleMessage(BaseMessage tBaseMessage) {
              // The reply can arrive after the fragment has left its activity, and then there is
              // no context to use.
              if (getActivity() == null) return;
              // Called with the raw message, which may be null, before the code is checked.
              RetrofitClient.getInstance()
                  .extractData(getActivity().getApplicationContext(), tBaseMessage, "提交意见反馈");
              if (tBaseMessage != null) {
                // Only code 1001 closes the screen, and any other code leaves the user on it.
                if (tBaseMessage.code == 1001) {
                  ToastUtils.showToast(getActivity().getApplicationContext(), "您的反馈已提交~");
                  getActivity().finish();
                }
              }
            }
          });
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Only the bindings are released, and rootView stays cached for the next onCreateView.
    unbinder.unbind();
  }
}
