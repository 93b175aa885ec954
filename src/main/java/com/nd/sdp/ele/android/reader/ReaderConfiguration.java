/*
 * Serializable reader settings, made through the nested Builder; they carry only the plugin
 * configuration path, which ReaderPlayer passes to its plugin application.
 */
package com.nd.sdp.ele.android.reader;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ReaderConfiguration implements Serializable {

	private String mPluginPath;

	protected ReaderConfiguration(Builder builder) {
		this.mPluginPath = builder.mPluginPath;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getPluginPath() {
		return this.mPluginPath;
	}

	public static class Builder {

		private String mPluginPath;

		public Builder() {
			// This default stays unless setPluginPath is called; ReaderPlayer.Builder also uses it
			// when no configuration is set.
			String pluginPath = "hy_rd_configuration.xml";
			this.mPluginPath = pluginPath;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ReaderConfiguration build() {
			return new ReaderConfiguration(this);
		}

		public Builder setPluginPath(String pluginPath) {
			mPluginPath = pluginPath;
			return this;
		}

	}

}
