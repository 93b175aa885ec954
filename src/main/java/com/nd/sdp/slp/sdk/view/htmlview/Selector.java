/*
 * Parses the body of a style attribute into an ordered list of Css declarations and prints them
 * back as a style string. The constructor parses at once; SpanConvert later replaces the list
 * through setCss, and getHtml rebuilds from whatever list is current.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class Selector implements Tag{

	private String character;
	
	private List<Css> css;

	public Selector(String value)
	{
		this.character = value;
		parseCss();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
	
	public List<Css> getCss() {
		return css;
	}

	public void setCss(List<Css> css) {
		this.css = css;
	}

	@Override
	public String getHtml() 
	{
		return assemble();
	}
	
	private void parseCss() 
	{
		css = new ArrayList<Css>();
		if(character != null)
		{
			// Example: "color:red;font-weight:bold;" splits into "color:red" and
			// "font-weight:bold", since split drops the trailing empty piece.
			String[] csses = character.split(";");
			boolean hasCss = false;
			for (String c : csses) 
			{
				if(isEmpty(c)) continue;
				// A declaration without a colon, or with an empty value, has no second element and is
				// skipped; a value holding a colon, as in a url, is cut at the second colon.
				String[] keyValue = c.split(":");
				if(keyValue.length < 2) continue;
				String property = keyValue[0];
				String value = keyValue[1];
				// Skips a pair equal to one already stored; stored pairs are trimmed, so the check
				// matches only when the raw piece has no surrounding spaces.
				hasCss = hasCss(property,value);
				if(!isEmpty(property) && !hasCss)
				{
					css.add(new Css(property,value));
				}
			}
		}
	}
	
	private boolean hasCss(String property,String value) 
	{
		if(css != null)
		{
			for (Css c : css) 
			{
				if(c.getProperty().equals(property) && c.getValue().equals(value)){
					return true;
				}
			}
		}
		return false;
	}

	private String assemble() 
	{
		String html = "";
		for (Css c : css) {
			// Each declaration ends with a semicolon, e.g. font-weight and bold give
			// "font-weight:bold;"; an empty list gives an empty string.
			html += c.getProperty() + ":" + c.getValue() + ";";
		}
		return html;
	}
	
	private boolean isEmpty(String value){
	   return 	value == null || "".equals(value.trim());
	}
}
