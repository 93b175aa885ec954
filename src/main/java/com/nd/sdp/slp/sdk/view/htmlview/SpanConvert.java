/*
 * Rewrites span elements with inline styles into HTML that Html.fromHtml understands. findSpan
 * collects each span as a Span with its parsed Selector; convert moves declarations matching a
 * ConvertCss entry out of the style and wraps the span in that entry's tag; format then replaces
 * each original span text with the result.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * 
 * <br/>
 * 样式 
 * 
 * <br/>
 * 格式如下：
 *       &lt;span style="xxx:xxx"&gt;xxx&lt;/span&gt;
 * 
 * </pre>
 * 
 */
public class SpanConvert {

	public SpanConvert() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 
	 * @param color 字体颜色
	 */
     public static String format(String html,int color){
    	List<Span> list = findSpan(html);
    	for(Span span : list){
    		String spanHtml = convert(span,color);
			// Pattern.quote and Matcher.quoteReplacement make both texts literal, so characters
			// such as $ or ( are not read as regex syntax; every occurrence of an identical span
			// is replaced in one pass.
			html = html.replaceAll(Pattern.quote(span.getCharacter()), Matcher.quoteReplacement(spanHtml));
    	}
    	return html;
    }
     
    private static List<Span> findSpan(String html){
    	//样式
    	Pattern pattern = Pattern.compile("<span\\s+style\\s*=\\s*\"(.*?)\"\\s*>(.*?)</span>");
    	// The reluctant groups end each match at the first closing tag after the opening one, and
    	// . does not cross line breaks, so a span split across lines is left unchanged.
    	Matcher matcher = pattern.matcher(html);
    	List<Span> list = new ArrayList<Span>();
    	while(matcher.find()){
    		Span span = new Span(matcher.group());
    		span.setValue(new Value(matcher.group(2)));
    		Selector selector = new Selector(matcher.group(1));
    		span.setSelector(selector);
    		list.add(span);
    	}
    	return list;
    } 
    
    private static String convert(Span span,int color){
    	String html = "";
    	Selector selector = span.getSelector();
    	List<Css> list =  selector.getCss();
    	List<Css> newList = new ArrayList<Css>();
    	List<ConvertCss> csList = new ArrayList<ConvertCss>();
    	for(Css css : list){
    		ConvertCss cs = inConvert(css.getProperty(),css.getValue());
    		if(cs != null){
    			csList.add(cs);
    		}else{
    			newList.add(css);
    		}
    	}
    	// The matched declarations are removed before span.getHtml, so they do not also appear in
    	// the style attribute.
    	selector.setCss(newList);
    	html += span.getHtml();
    	// Tags wrap in the order the declarations appeared, each outside the last:
    	// "font-weight:bold;font-style:italic" gives <i><strong>...</strong></i>.
    	for(ConvertCss cs : csList){
    		html = wrapping(html,cs,color);
    	}
    	return html;
    }
    
   
    private static String wrapping(String html,ConvertCss cs,int color)
    {
    	String tag = cs.tag;
    	html = "<" + tag + ">" + html + "</" + tag + ">";  		
    	return html;
    }

    private static ConvertCss inConvert(String property,String value)
    {
    	for(ConvertCss convertCss : ConvertCss.values()){
    		// Property and value must match exactly, including case, so "Bold" is not converted.
    		if(convertCss.property.equals(property) && convertCss.value.equals(value)){
    			return convertCss;
    		}
    	}
    	return null;
    }
    
    
    /**
     * Each entry pairs one CSS property and value with the HTML tag that replaces it.
     */
    enum ConvertCss{
    	
    	SUP("vertical-align","super","sup"),
    	
    	SUB("vertical-align","sub","sub"),
    	
    	BOLD("font-weight","bold","strong"),
    	
    	ITALIC("font-style","italic","i"),
    	
    	UNDERLINE("text-decoration","underline","u");
    	
    	String property;
    	
    	String value;
    	
    	String tag;
    	
    	ConvertCss(String property,String value,String tag){
    		this.property = property;
    		this.value = value;
    		this.tag = tag;
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
    }
}
