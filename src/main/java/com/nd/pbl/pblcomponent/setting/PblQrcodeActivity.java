/*
 * Screen that shows a user's avatar, nickname and a QR code for a friend link built from their
 * uid. onBasicCreate reads the "uid" extra into userId and finds the views, and afterCreate then
 * calls loadData. loadData asks for the user's info asynchronously and draws the QR code at once
 * from the extra's uid. When the info arrives, setData fills in the nickname and avatar and
 * redraws the QR code with the uid the server returned. The QR image comes from a synchronous
 * "qrcode_encode" app event.
 */
package com.nd.pbl.pblcomponent.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PblQrcodeActivity extends BaseActivity {

	private ImageView image_view;

	private TextView nick_view;

	private ImageView qr_code_view;

	public long userId;

	public PblQrcodeActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onBasicCreate(Bundle savedInstanceState) {
		setContentView(R.layout.starapp_life_setting_qr_code_activity);
		Bundle bundle = this.getIntent().getExtras();
		// The extra may be of any type and is read as its string form. Only all-digit text is
		// accepted, so negative, empty or non-numeric values leave userId at 0.
		if (bundle != null && bundle.get("uid") != null) {
			String userSet = String.valueOf(bundle.get("uid"));
			if (userSet.matches("\\d+")) {
				userId = Long.parseLong(userSet);
			}
		}
		image_view = (ImageView) findView(R.id.image_view);
		nick_view = (TextView) findView(R.id.nick_view);
		qr_code_view = (ImageView) findView(R.id.qr_code_view);
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		loadData();

	}

	@Override
	public void loadData() {
		UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(UcUserInfo result) {
				if (result != null) {
					setData(result);
				}
			}
		}, userId);

		// Drawn straight away from the extra's uid. If that uid is 0, nothing is drawn until the
		// callback supplies one.
		setQrCode(userId);
	}

	private void setData(UcUserInfo user) {

		if (user.getNickName() != null) {
			nick_view.setText(user.getNickName());
		}

		String url = user.getAvatar();
		if (url != null) {
			GlideImageLoader.with(this).loadCircleImage(url, image_view);
		}

		// A positive uid from the server replaces the one taken from the extra.
		if (user.getUid() > 0) {
			userId = user.getUid();
			setQrCode(user.getUid());
		}
	}

	private void setQrCode(long userId) {
		// A uid of 0 or less produces no QR code.
		if (userId > 0) {
			MapScriptable map = new MapScriptable<>();
			map.put("content", "http://im.example/s/friend/" + userId);

			MapScriptable[] pics = AppFactory.instance()
					.triggerEventSync(this, "qrcode_encode", map);
			if (pics != null && pics.length > 0) {

				// Each Bitmap result is set on the same view in turn, so the last one shown stays.
				for (MapScriptable pic : pics) {
					if (pic != null) {
						if (pic.get("image") instanceof Bitmap) {
							Bitmap bmp = (Bitmap) pic.get("image");
							qr_code_view.setImageBitmap(bmp);
						}
					}
				}
			}
		}
	}

}
