package com.evredor.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

public class CharsetUtils
{
	private boolean               	found		= false;
	private static String	      	regexTag	= "<meta[^>]*charset=([^>]*)\"\\s*/?>";
    private List            		  charSetList	= new ArrayList();

	/**
	 * Automatic detect and return the current encoding.
	 * @param filePath file/path
	 * @return Instance of InputStreamReader
	 * @throws Exception
	 */
    public InputStreamReader rightCharSetInputStreamReader(String filePath) throws Exception
    {
		InputStreamReader out =  new InputStreamReader(new FileInputStream(filePath), rightCharSet(filePath));
		return out;
    }

	/**
	 * Automatic detect and return the string contents.
	 * @param filePath file/path
	 * @return String content of the file
	 * @throws Exception
	 */
    public String rightCharSetString(String filePath) throws Exception
    {
        FileInputStream in = new FileInputStream(filePath);
        try
        {
            return IOUtils.stringFromStream(in, rightCharSet(filePath));
        }
        finally
        {
            in.close();
        }
    }

	/**
	 * Automatic detect and return the string contents.
	 * @param inputStream
	 * @return String content of the inputStream
	 * @throws Exception
	 */
    public String rightCharSetString(InputStream inputStream) throws Exception
    {
    	BufferedInputStream bis = new BufferedInputStream(inputStream);
		bis.mark(Integer.MAX_VALUE);
    	String cs = rightCharSet(bis);
		bis.reset();
		return IOUtils.stringFromStream(bis, cs);
    }

	/**
	 * Automatic detect and return the current encoding.
	 * @param filePath file/path
	 * @return Instance of ByteArrayInputStream
	 * @throws Exception
	 */
    public InputStream rightCharSetStream(String filePath) throws Exception
    {
		FileInputStream in = new FileInputStream(filePath);
		try
		{
			ByteArrayInputStream out =  new ByteArrayInputStream(IOUtils.stringFromStream(in).getBytes(rightCharSet(filePath)));
			return out;
		}
		finally
		{
			in.close();
		}
    }

	/**
	 * Detect encoding.
	 * @param filePath
	 * @return right char set
	 * @throws Exception
	 */
    public String rightCharSet(String filePath) throws Exception
    {
    	FileInputStream in = new FileInputStream(filePath);
    	try
    	{
    		return rightCharSet(in);
    	}
    	finally
    	{
    		in.close();
    	}
    }

	/**
	 * Detect the right char set.
	 * @param file file stream
	 * @return right char set
	 * @throws Exception
	 */
    public String rightCharSet(InputStream file) throws Exception
    {
		return rightCharSet(file, "text/html");
	}

	/**
	 * Detect the right char set.
	 * @param file file stream
	 * @param contentType html content type
	 * @return right char set
	 * @throws Exception
	 */
    public String rightCharSet(InputStream file, String contentType) throws Exception
    {
		BufferedInputStream  		bufferedinputstream    	= new BufferedInputStream(file);
		bufferedinputstream.mark(Integer.MAX_VALUE);
		probableCharSetToList(bufferedinputstream);
		bufferedinputstream.reset();
		if(charSetList.size() > 1)
        {
			if(contentType != null && contentType.startsWith("text/html"))
			{
		        String htmlCharset = getHtmlCharset(bufferedinputstream);
		        if(charSetList.contains(htmlCharset))
		        {
		        	return htmlCharset;
		        }
			}
			if(charSetList.get(0).toString().startsWith("UTF-16"))
			{
				return charSetList.get(1).toString();
			}
			else
			{
	        	return charSetList.get(0).toString();
			}
        }
        else if((charSetList.size() == 1) && (!charSetList.get(0).equals("nomatch")))
        {
            return charSetList.get(0).toString();
        }
        else
        {
            return "";
        }
    }

	/**
	 * get the current html charset.
	 * @param file InputStream
	 * @return get the charset of html attribute
	 * @throws Exception
	 */
    public String getHtmlCharset(InputStream file) throws Exception
    {
        PatternCompiler compiler         = new Perl5Compiler();
        PatternMatcher  matcher     	 = new Perl5Matcher();
        Pattern         pattern          = null;
        String          htmlCharset   	 = "";

        pattern = compiler.compile(regexTag, Perl5Compiler.CASE_INSENSITIVE_MASK);
		String html = IOUtils.stringFromStream(file);
		if(matcher.contains(html, pattern))
		{
			MatchResult result = matcher.getMatch();
			htmlCharset = result.group(1).toUpperCase();
		}
		return htmlCharset;
    }

	/**
	 * Language hint for the detector, guessed from the country of the default locale.
	 * @return probable Language
	 */
	private int probableLanguage()
	{
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		if(country.equalsIgnoreCase("CN")) {
			return nsDetector.SIMPLIFIED_CHINESE;
		} else if(country.equalsIgnoreCase("TW")) {
			return nsDetector.TRADITIONAL_CHINESE;
		} else if(country.equalsIgnoreCase("KR")) {
			return nsDetector.KOREAN;
		} else if(country.equalsIgnoreCase("JP")) {
			return nsDetector.JAPANESE;
		} else {
			return nsDetector.ALL; // Unknown - English, French, German,
			// Spanish, Portuguese, Swedish, Finish, Italian,
			// Czech, Hungarian, etc.
		}
	}

	/**
	 * Probable char set to list
	 * @param bufferedinputstream stream
	 * @throws IOException
	 */
    private void probableCharSetToList(BufferedInputStream  		bufferedinputstream) throws IOException
    {
        charSetList.clear();
		found = false;
        nsDetector nsdetector = new nsDetector(probableLanguage());
        nsdetector.Init(new nsICharsetDetectionObserver() {
            public void Notify(String rightCharset)
            {
				found = true;
                charSetList.add(rightCharset);
            }
        });
        int len = 0;
        byte buffer[] 	= new byte[1024];
        boolean isAscii	= true;
		boolean done	= false;
        while((len = bufferedinputstream.read(buffer, 0, buffer.length)) != -1)
        {
        	if(isAscii)
			{
           		isAscii = nsdetector.isAscii(buffer, len);
			}

			// Check if the stream is only ascii. Can use DoIt() if there
			// are high-bytes, but isAscii() is faster
			if(!isAscii && !done)
			{
				done = nsdetector.DoIt(buffer, len, false);
			}
        }
        nsdetector.DataEnd();

		if(isAscii)
		{
			charSetList.add("ASCII");
			found = true;
		}

		if(!found)
		{
			String[] prob = nsdetector.getProbableCharsets();
			for(int i = 0; i < prob.length; i++)
			{
				charSetList.add(prob[i]);
			}
		}
    }
}
