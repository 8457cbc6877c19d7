/*
 * Pairs a placeholder name and position with the ObjectFormat that renders it. toString writes the
 * item back as {name,spec}, or as {name} when the format's spec is empty.
 */
package io.sf.jclf.text.format;

public class TemplateItem {
	
	private ObjectFormat format=null;
	private String name=null;
	private int pos=0;
	
	
	public TemplateItem(final String name, final ObjectFormat format, final int pos) { 
		// The format is checked here because toString calls it without a check.
		if(format==null) throw new NullPointerException("format is null");
		this.format=format;
		this.name=name;
		this.pos=pos;
	}
	
	public String getName() { return name; }
	
	public ObjectFormat getFormat() { return format; }
	
	public int getPos() { return pos; }
		
	@Override
	public String toString() {
		final String fs=format.toString();
		final StringBuilder sb=new StringBuilder(fs.length()+name.length()+3);
		sb.append('{').append(name);
		if (fs.length()>0) sb.append(',').append(fs);
		sb.append('}');
		return sb.toString();
	}
	
}
