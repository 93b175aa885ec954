/*
 * Represents one matched span element: its full matched text, its parsed style and its inner
 * content. getHtml rebuilds the element from the current selector, so both selector and value must
 * be set first or assemble throws NullPointerException.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import com.nd.sdp.imapp.fix.Hack;

public class Span implements Tag
{
	private String character;
	
	private Selector selector;
	
	private Value value;
	
	public Span(String value){
		this.character = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getCharacter() {
		return character;
	}
	
	public Selector getSelector() {
		return selector;
	}

	public void setSelector(Selector selector) {
		this.selector = selector;
	}

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	@Override
	public String getHtml() {
		return assemble();
	}
	
	private String assemble() 
	{
		String style = selector.getHtml();
		String html = "";
	    // When no declarations remain, the span tag is dropped and only the inner content stays,
	    // e.g. a style holding only font-weight:bold becomes bare text.
	    if(isEmpty(style)){
	    	html = value.getHtml();
	    }else{
	    	html += "<span style=\"" +  style + "\">" + value.getHtml() + "</span>";
	    }
		return html;
	}
	
	private boolean isEmpty(String value){
		return 	value == null || "".equals(value.trim());
	}

}
