/*
 * Hosts the sign-in calendar screen: it embeds a SignStarFragment, fills a CalendarView with month
 * sign data and shows an optional info list under it. Data is reloaded on every resume through
 * loadData, and month navigation fetches that month's data only. Tapping the sign button posts a
 * "doSign" event, and confirming the dialog on a date open for resigning posts "doSignFill"; both
 * reload on success, then show the reward text as a toast or, if there is none, play the calendar
 * animations. The fields share state across callbacks: the last response, a set-month-once flag,
 * an auto-sign-once flag and a lock that allows one resign dialog at a time. afterCreate must run
 * before loadData, because loadData uses the embedded fragment and the calendar view.
 */
package com.nd.pbl.pblcomponent.sign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignModule;
import com.nd.pbl.pblcomponent.sign.domain.SignMonth99uInfo;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.pbl.pblcomponent.sign.fragment.SignStarFragment;
import com.nd.pbl.pblcomponent.sign.widget.CalendarItemView;
import com.nd.pbl.pblcomponent.sign.widget.CalendarView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PblSignStarFragment extends BaseFragment implements CalendarView.OnMonthChangeListener, CalendarView.OnSignClickListener, CalendarItemView.OnDateClickListener {
    private CalendarView calendarView;
    private ImageView infoListLine;
    private LinearLayout infoList;
    private SignStarFragment fragment;
    /**
     * Set on the first successful load so that setMonth is called only once, and later reloads
     * only push data through setMonthData.
     */
    private boolean monthIsSet;
    /**
     * Read from the "auto_sign" property, which defaults to true. It stays false when
     * LifeComponent has no instance, and it is cleared before the first auto sign so that the
     * reload after signing does not sign again.
     */
    private boolean signOnFinish;
    /**
     * Last non-null result of getSignData. openResignDialog reads the resign message from it, so
     * no resign dialog opens before the first load succeeds.
     */
    private SignMonth99uInfo info;
    /**
     * True while a resign dialog is showing; the dialog's dismiss listener resets it.
     */
    private boolean resignLock = false;

    public PblSignStarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_sign_star_activity;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        calendarView = (CalendarView) findView(R.id.calendarView);
        infoListLine = (ImageView) findView(R.id.infoListLine);
        infoList = (LinearLayout) findView(R.id.infoList);
        // The fragment is placed with the activity's support fragment manager into R.id.fragment,
        // replacing whatever is already there.
        FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        fragment = new SignStarFragment();
        transaction.replace(R.id.fragment, fragment).commit();
        if (LifeComponent.instance() != null) {
            signOnFinish = LifeComponent.instance().getPropertyBool(getActivity().getIntent(), "auto_sign", true);
        }
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnSignClickListener(this);
        calendarView.setOnDateClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes both the embedded fragment and the calendar each time the
        // screen returns to the foreground.
        loadData();
    }

    /**
     * Refreshes the embedded fragment, then fetches the current sign data. A null result is
     * ignored, leaving info, the calendar and the list unchanged.
     */
    public void loadData() {
        fragment.loadData();
        SignCmd.getSignData(new StarCallBack<SignMonth99uInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(SignMonth99uInfo result) {
                if (result != null) {
                    info = result;
                    int year, month;
                    // today[0] is taken as the year and today[1] as the month. When parseToday
                    // gives null, the device clock is used; Calendar.MONTH counts from 0, so a
                    // value of 2 becomes month 3.
                    int[] today = result.parseToday();
                    if (today != null) {
                        year = today[0];
                        month = today[1];
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH) + 1;
                    }
                    if (!monthIsSet) {
                        monthIsSet = true;
                        calendarView.setMonth(year, month);
                    }
                    // Data is always applied to today's year and month, not to whatever month the
                    // calendar is showing.
                    calendarView.setMonthData(year, month, result);
                    setInfoListModule(result.getInfoList());
                    // The flag is cleared before onSignClick, because a successful sign calls
                    // loadData again, and that call must not sign a second time.
                    if (signOnFinish) {
                        signOnFinish = false;
                        onSignClick(result.getSigns());
                    }
                }
            }
        });
    }

    /**
     * Fetches data for the month being navigated to and updates only the calendar grid. info and
     * the info list are left as they are, and a null result is dropped.
     */
    @Override
    public void onMonthChange(int year, int month) {
        SignCmd.getSignMonthData(new StarCallBack<SignMonth99uInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(SignMonth99uInfo result) {
                if (result != null) {
                    calendarView.setMonthData(year, month, result);
                }
            }
        }, year, month);
    }

    /**
     * On a null or empty array, both the divider and the list are hidden. Otherwise the rows are
     * built by LinearList with ViewHolder.
     */
    private void setInfoListModule(final SignModule.InfoList[] list) {
        if (list != null && list.length > 0) {
            infoListLine.setVisibility(View.VISIBLE);
            infoList.setVisibility(View.VISIBLE);
            LinearList.init(infoList, list, R.layout.starapp_life_sign_info_list_item_view, ViewHolder.class, null);
        } else {
            infoListLine.setVisibility(View.GONE);
            infoList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSignClick(SignMonthInfo.Signs signs) {
        // Only a sign entry whose status is "0" sends the event. A null entry or any other status
        // does nothing.
        if (signs != null && "0".equals(signs.getStatus())) {
            SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
                                      {
                                          if (Boolean.FALSE) {
                                              System.out.println(Hack.class);
                                          }
                                      }

                                      @Override
                                      public void onSuccess(HashMap result) {
                                          loadData();
                                          // After a successful sign, the app-wide
                                          // "event_pblcomponent_refresh_float_view" event is
                                          // fired; the resign path does not fire it.
                                          AppFactory.instance().triggerEvent(getContext(), "event_pblcomponent_refresh_float_view", null);
                                          String reward_desc = null;
                                          // reward_desc is used only when the response's "result"
                                          // is a Map and its "mode" is missing, empty or "text".
                                          // Any other mode leaves reward_desc null, so the
                                          // animations play instead.
                                          if (result != null && result.get("result") instanceof Map) {
                                              Map map = (Map) result.get("result");
                                              if (map.get("reward_desc") != null
                                                      && (map.get("mode") == null || "".equals(map.get("mode")) || "text".equals(map.get("mode")))) {
                                                  reward_desc = map.get("reward_desc").toString();
                                              }
                                          }
                                          if (!TextUtils.isEmpty(reward_desc)) {
                                              ToastUtil.show(reward_desc);
                                          } else {
                                              // Only a date string of exactly eight digits is
                                              // parsed. Anything else, including null, passes 0 to
                                              // startSignAnim.
                                              int int_date = 0;
                                              if (signs.getDate() != null && signs.getDate().matches("\\d{8}")) {
                                                  int_date = Integer.parseInt(signs.getDate());
                                              }
                                              calendarView.startSignButtonAnim(signs);
                                              calendarView.startSignAnim(int_date);
                                          }
                                      }
                                  }
                    , "doSign");
        }
    }

    @Override
    public void onDateClick(int year, int month, int day, CalendarItemView.DateType dateType, SignMonthInfo.CalendarDay dayData) {
        // Only RESIGN dates are handled, and only when the day's status is "resign"; other date
        // types and statuses are ignored.
        switch (dateType) {
            case RESIGN:
                if (dayData != null && "resign".equals(dayData.getStatus())) {
                    openResignDialog(year, month, day, dayData);
                }
                break;
        }
    }

    private void openResignDialog(final int year, final int month, final int day, final SignMonthInfo.CalendarDay dayData) {
        // The click is ignored when no data has loaded yet, when the resign message is empty, or
        // while a dialog is already open.
        if (info != null && !TextUtils.isEmpty(info.getResignMsg()) && !resignLock) {
            resignLock = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0x00000003);
            builder.setMessage(info.getResignMsg());
            builder.setPositiveButton(R.string.starapp_life_agree, new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onReSignClick(year, month, day, dayData);
                }
            });
            // Cancel has no listener and only dismisses. The lock is released by the dismiss
            // listener below on both buttons, a back press and an outside tap.
            builder.setNegativeButton(R.string.starapp_life_cancel, null);
            Dialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    resignLock = false;
                }
            });
            dialog.show();
        }
    }

    private void onReSignClick(final int year, final int month, final int day, final SignMonthInfo.CalendarDay dayData) {
        // Packs the date as decimal digits with two places each for month and day. For example,
        // month 7 and day 5 add 700 + 5, giving a value ending in 0705 after the year times 10000.
        final int date = year * 10000 + month * 100 + day;
        Map<String, Object> map = new HashMap<>();
        map.put("signFillDate", date);
        SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
                                  {
                                      if (Boolean.FALSE) {
                                          System.out.println(Hack.class);
                                      }
                                  }

                                  @Override
                                  public void onSuccess(HashMap result) {
                                      // The reload runs before the reward check, so the calendar
                                      // refreshes whether a toast or an animation follows.
                                      loadData();
                                      String reward_desc = null;
                                      if (result != null && result.get("result") instanceof Map) {
                                          Map map = (Map) result.get("result");
                                          if (map.get("reward_desc") != null
                                                  && (map.get("mode") == null || "".equals(map.get("mode")) || "text".equals(map.get("mode")))) {
                                              reward_desc = map.get("reward_desc").toString();
                                          }
                                      }
                                      if (!TextUtils.isEmpty(reward_desc)) {
                                          ToastUtil.show(reward_desc);
                                      } else {
                                          // The packed int date is passed straight to the
                                          // animation; no eight-digit string check is needed here,
                                          // unlike the sign path.
                                          calendarView.startSignAnim(date);
                                      }
                                  }
                              }
                , "doSignFill"
                , map);
    }

    /**
     * Binds one info row. It is passed to LinearList.init by class. The row at index 0 hides its
     * divider, and text is rendered as HTML through Html.fromHtml.
     */
    public static class ViewHolder implements LinearList.ViewHolder<SignModule.InfoList> {
        private ImageView image;
        private TextView text;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreateView(int i, View view, ViewGroup viewGroup) {
            if (i == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            image = (ImageView) view.findViewById(R.id.image);
            text = (TextView) view.findViewById(R.id.text);
        }

        @Override
        public void onDataChange(int i, View view, ViewGroup viewGroup, SignModule.InfoList infoList) {
            if (!TextUtils.isEmpty(infoList.getIcon())) {
                image.setVisibility(View.VISIBLE);
                GlideImageLoader.with(image.getContext()).loadImage(infoList.getIcon(), image);
            } else {
                // An empty icon clears the bitmap but leaves the visibility as it was.
                image.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(infoList.getText())) {
                text.setText(Html.fromHtml(infoList.getText()));
            } else {
                text.setText("");
            }
        }
    }
}
