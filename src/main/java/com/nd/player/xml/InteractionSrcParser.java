/*
 * Reads an Animate.xml file from a directory and turns it into an InteractionResource that
 * describes either an image-frame sequence or a GIF. parse opens the file through getXmlConfig and
 * walks the pull-parser events once, filling a single resource. The Animate element sets type,
 * width and height, plus frame counts for the pics type. A gif element sets the GIF path, and each
 * frame element appends one image path, with file names resolved against the directory passed in.
 * I/O and XML errors are printed and yield null.
 */
package com.nd.player.xml;

import android.util.Xml;

import com.nd.player.bean.InteractionResource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InteractionSrcParser {

	public static final String TYPE_IMG = "pics";
	public static final String TYPE_GIF = "gif";

	public InteractionSrcParser() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The image list is created before parsing starts, so a pics animation with no frame elements
	 * still returns a non-null, empty list.
	 */
	public InteractionResource parse(String path) {

		try {
			InputStream inputStream = getXmlConfig(path);
			if (inputStream == null) {
				return null;
			}
			XmlPullParser xrp = Xml.newPullParser();
			xrp.setInput(inputStream, "UTF-8");
			InteractionResource interactionResource = new InteractionResource();
			interactionResource.setImgSrc(new ArrayList<String>());

			while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (XmlPullParser.START_TAG == xrp.getEventType()) {
					String tag = xrp.getName();
					if (TAG_PARENT.equals(tag)) {
						String type = xrp.getAttributeValue(null, TAG_TYPE);
						// A missing width, height or frame-count attribute becomes 0. A present
						// but non-numeric value throws NumberFormatException, which neither catch
						// block handles.
						int width = xrp.getAttributeValue(null, TAG_WIDTH) == null ? 0
								: Integer.parseInt(xrp.getAttributeValue(null,
										TAG_WIDTH));
						int height = xrp.getAttributeValue(null, TAG_HEIGHT) == null ? 0
								: Integer.parseInt(xrp.getAttributeValue(null,
										TAG_HEIGHT));
						interactionResource.setType(type);
						interactionResource.setWidth(width);
						interactionResource.setHeight(height);

						// Frame counts are read only when the type is exactly "pics"; for other
						// types they are never set here.
						if (TYPE_IMG.equals(type)) {
							int slot = xrp.getAttributeValue(null,
									TAG_SECONDFRAMES) == null ? 0 : Integer
									.parseInt(xrp.getAttributeValue(null,
											TAG_SECONDFRAMES));
							int frames = xrp.getAttributeValue(null, TAG_FRAMES) == null ? 0
									: Integer.parseInt(xrp.getAttributeValue(
											null, TAG_FRAMES));
							interactionResource.setSecongFrames(slot);
							interactionResource.setFrames(frames);
						}
					} else if (TYPE_GIF.equals(tag)) {
						interactionResource
								.setGifSrc(path
										+ File.separator
										+ xrp.getAttributeValue(null, TAG_FILENAME));
					} else if (TAG_FRAME.equals(tag)) {
						interactionResource.getImgSrc().add(
								path
										+ File.separator
										+ xrp.getAttributeValue(null,
												TAG_FILENAME));
					}
				}
				// The loop tests the current event, so without this advance the same event would
				// be examined forever.
				xrp.next();
			}
			if (inputStream != null){
				inputStream.close();
			}
			return interactionResource;

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return null;
	}

	private InputStream getXmlConfig(String path) throws IOException {
		// NAME_XMLCONFIG starts with a slash, so a directory "/sd/a" becomes "/sd/a/Animate.xml".
		String mTargetPath = path + NAME_XMLCONFIG;
		File config = new File(mTargetPath);
		InputStream xmlConfig = new FileInputStream(config);
		return xmlConfig;
	}

	public static final String NAME_XMLCONFIG = "/Animate.xml";

	private static final String TAG_PARENT = "Animate";
	private static final String TAG_GIF = "gif";
	private static final String TAG_FRAME = "frame";
	private static final String TAG_FILENAME = "filename";
	private static final String TAG_SECONDFRAMES = "secondframes";
	private static final String TAG_FRAMES = "frames";
	private static final String TAG_TYPE = "type";
	private static final String TAG_WIDTH = "width";
	private static final String TAG_HEIGHT = "height";

}
