// Stand-in for the larger program's istad.print.Styles.
package istad.print;

public class Styles
	{
	static final Styles styles = new Styles();

	public static Styles getInstance()
		{
		return styles;
		}

	public String NFormat(long n)
		{
		return String.format("%,d", n);
		}
	}
