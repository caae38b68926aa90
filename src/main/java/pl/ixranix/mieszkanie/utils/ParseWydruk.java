/*
 * Renders print templates into HTML strings or bytes in two ways. The parse methods do plain text
 * substitution, replacing each map key in the text with its value's toString, and parse and
 * parseToString wrap the result in HTML_HEADER and HTML_FOOTER. The parseFrom methods run text or
 * a file through FreeMarker; two of the three use getDefaultConfiguration, which fixes Polish
 * locale, number and date formats and writes unresolved ${...} references into the output in red.
 * Template syntax errors become WydrukZSzablonuException through getPrzetworzonyParseException,
 * which attaches the template text with the failing line marked.
 */
package pl.ixranix.mieszkanie.utils;

import freemarker.core.Environment;
import freemarker.core.InvalidReferenceException;
import freemarker.core.ParseException;
import freemarker.ext.beans.BeansWrapper;
import freemarker.log.Logger;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateDateModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParseWydruk
{
	private static final Log log = LogFactory.getLog(ParseWydruk.class);

	/**
	 * Wraps the output of parse and parseToString; the meta tag declares UTF-8, the encoding parse
	 * writes.
	 */
	public static final String HTML_HEADER = "<html><header><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/></header><body>";

	public static final String HTML_FOOTER = "</body></html>";

	/**
	 * Parsuje tekst wstawiajac w niego obiekty i zapisuje wynik do
	 * OutputStreama.
	 * 
	 * @param values
	 * @param text
	 * @return OutputStream
	 * @throws IOException
	 */
	public static ByteArrayOutputStream parse(Map<String, Object> values,
			String text) throws IOException
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		Iterator<String> keyIt = values.keySet().iterator();
		String key = null;
		String value = null;
		while (keyIt.hasNext())
		{
			key = keyIt.next();
			if (values.get(key) != null)
			{
				value = values.get(key).toString();
				// replaceAll reads the key as a regular expression and the value as a replacement
				// pattern, so a dot in a key matches any character and a $ or backslash in a value
				// is taken as a group reference or escape. Keys apply in the map's iteration
				// order, so text inserted by one key can be matched by a later one.
				text = text.replaceAll(key, value);
			}
			else text = text.replaceAll(key, "");
		}
		StringBuffer sb = new StringBuffer();
		sb.append(HTML_HEADER);
		sb.append(text);
		sb.append(HTML_FOOTER);
		// The whole page, header and footer included, is encoded as UTF-8 bytes.
		outStream.write(sb.toString().getBytes("UTF-8"));
		if (log.isDebugEnabled()) log.debug("wydruk: " + sb.toString());
		return outStream;
	}

	public static String parseToString(Map<String, Object> values, String text)
			throws IOException
	{
		Iterator<String> keyIt = values.keySet().iterator();
		String key = null;
		String value = null;
		String key2 = null;
		while (keyIt.hasNext())
		{
			key = keyIt.next();
			if (values.get(key) != null)
			{
				value = values.get(key).toString();
				// The leading backslash makes the key's first character literal: key $kwota
				// becomes \$kwota and matches the text $kwota instead of end of input; the rest of
				// the key is still a regex.
				key2 = "\\" + key;
				text = text.replaceAll(key2, value);
			}
			else
			{
				key2 = "\\" + key;
				text = text.replaceAll(key2, "");
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append(HTML_HEADER);
		sb.append(text);
		sb.append(HTML_FOOTER);
		return sb.toString();
	}

	public static String parseListToString(Map<String, Object> values,
			String text) throws IOException
	{
		Iterator<String> keyIt = values.keySet().iterator();
		String key = null;
		String value = null;
		String key2 = null;
		while (keyIt.hasNext())
		{
			key = keyIt.next();
			if (values.get(key) != null)
			{
				value = values.get(key).toString();
				key2 = "\\" + key;
				text = text.replaceAll(key2, value);
			}
			else
			{
				key2 = "\\" + key;
				text = text.replaceAll(key2, "");
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append(text);
		// No header or footer; each fragment ends with an empty paragraph that forces a page
		// break, so fragments can be joined into one multi-page document.
		return sb.toString() + "<p style=\"page-break-after: always\">&nbsp;</p>";
	}

	/**
	 * metoda parsuje templejty freemarkera wyłapując bledy i odpowiednio je
	 * przetwarzajac żeby umozliwic improwizoane debugowanie szablonu
	 * 
	 * @param string
	 *            template freemarkera
	 * @param map
	 *            dane do templejtu
	 * @return wyrenderowany templejt freemarkera
	 * @throws WydrukZSzablonuException
	 */
	public static String parseFromString(String string, Map<String, Object> map)
			throws WydrukZSzablonuException
	{
		Writer out = new StringWriter();
		// A null or empty template skips FreeMarker and yields an empty string.
		if (StringUtils.isNotEmpty(string))
		{

			// With this setup an unresolved ${...} does not abort rendering but shows in red
			// inside the result, and other template errors are printed while rendering goes on.
			Configuration config = getDefaultConfiguration();
			config.setDefaultEncoding("utf-8");
			Template template = null;
			try
			{
				template = new Template("template", new StringReader(string),
						config);
				template.process(map, out);
				out.flush();
			} 
			catch (ParseException pe)
			{
				try
				{
					// FreeMarker's ParseException is itself an IOException, so its catch has to
					// stay ahead of the IOException one; the source string is passed so the
					// failing line can be marked.
					throw getPrzetworzonyParseException(pe, string);
				} catch (IOException e)
				{
					throw new WydrukZSzablonuException(e);
				}
			} 
			catch (TemplateException e)
			{
				throw new WydrukZSzablonuException(e);
			} 
			catch (IOException e)
			{
				throw new WydrukZSzablonuException(e);
			}
		}
		return out.toString();
	}

	/**
	 * metoda parsuje templejty freemarkera
	 * 
	 * @param string
	 *            template freemarkera
	 * @param map
	 *            dane do templejtu
	 * @return wyrenderowany templejt freemarkera
	 * @throws WydrukZSzablonuException
	 */
	public static Writer parseFromStringToWriter(String string,
			Map<String, Object> map) throws WydrukZSzablonuException
	{
		Writer out = new StringWriter();
		if (StringUtils.isNotEmpty(string))
		{

			// A bare Configuration with DefaultObjectWrapper, not getDefaultConfiguration, so
			// FreeMarker's stock locale, formats and exception handler apply instead of the Polish
			// setup.
			Configuration config = new Configuration();
			config.setDefaultEncoding("utf-8");
			config.setObjectWrapper(DefaultObjectWrapper.DEFAULT_WRAPPER);
			Template template = null;
			try
			{
				template = new Template("template", new StringReader(string),
						config);
				template.process(map, out);
				out.flush();
			} 
			catch (ParseException pe)
			{
				try
				{
					throw getPrzetworzonyParseException(pe, string);
				} 
				catch (IOException e)
				{
					throw new WydrukZSzablonuException(e);
				}
			} 
			catch (TemplateException e)
			{
				throw new WydrukZSzablonuException(e);
			} 
			catch (IOException e)
			{
				throw new WydrukZSzablonuException(e);
			}
			catch (Exception e)
			{
				// Any other exception, runtime ones included, is wrapped as well.
				throw new WydrukZSzablonuException(e);
			}
		}
		// Returns the StringWriter itself, empty when the template string is null or empty.
		return out;
	}

	/**
	 * metoda parsuje templejty freemarkera wyłapując bledy i odpowiednio je
	 * przetwarzajac żeby umozliwic improwizoane debugowanie szablonu
	 * 
	 * Pliki do wypelnienia maja znajdowac sie w katalogu templates kontekstu
	 * aplikacji
	 * 
	 * @param filename
	 *            plik z szablonem
	 * @param map
	 *            dane do templejtu
	 * @param servletContext
	 * @return wyrenderowany templejt freemarkera
	 * @throws WydrukZSzablonuException
	 */
	public static String parseFromFile(String filename,
			Map<String, Object> map, ServletContext servletContext)
			throws WydrukZSzablonuException
	{
		Configuration cfg = getDefaultConfiguration();
		cfg.setDefaultEncoding("utf-8");
		// filename is resolved under the templates directory of the web application through the
		// servlet context.
		cfg.setServletContextForTemplateLoading(servletContext, "templates");
		Writer out = new StringWriter();

		Template template = null;
		try
		{
			template = cfg.getTemplate(filename);
			template.process(map, out);
			out.flush();
		} 
		catch (ParseException pe)
		{
			try
			{
				// A ParseException raised while loading leaves template null and is wrapped
				// unchanged; only when a template object exists is its dumped source marked, not
				// the original file text.
				if (template != null)
				{
					StringWriter sw = new StringWriter();
					template.dump(sw);
					throw getPrzetworzonyParseException(pe, sw.toString());
				}
				else throw new WydrukZSzablonuException(pe);
			} catch (IOException e)
			{
				throw new WydrukZSzablonuException(e);
			}
		}
		catch (Exception e)
		{
			// Everything else, including a missing file, becomes WydrukZSzablonuException.
			throw new WydrukZSzablonuException(e);
		}
		return out.toString();
	}

	/**
	 * metoda ustawia czerwony kolor dla linijki gdzie wystapil blad tak aby
	 * jego lokalizacje bylo latwo zauwazyc
	 * 
	 * @param parseException
	 * @param blednyParsowanyText
	 * 
	 * @return instancja WydrukZSzablonuException zawierajaca zmodyfikowany
	 *         stos bledu i specjalnym zaznaczona linijka ktora spowodowala blad
	 * @throws IOException
	 */
	private static WydrukZSzablonuException getPrzetworzonyParseException(
			ParseException parseException, String blednyParsowanyText)
			throws IOException
	{
		LineNumberReader lr = new LineNumberReader(new StringReader(
				blednyParsowanyText));
		WydrukZSzablonuException wse = new WydrukZSzablonuException(
				parseException);
		String line = null;
		StringBuilder sb = new StringBuilder();
		String lineSeparator = System.getProperty("line.separator");
		try
		{
			while ((line = lr.readLine()) != null)
			{

				if (lr.getLineNumber() == parseException.getLineNumber())
				{
					sb.append("<span style=\"color: red\">").append(line)
							.append("</span>").append(lineSeparator);
					// This single line has < and > escaped so it shows as text in HTML, while the
					// full text keeps the span tags unescaped so the marking renders.
					wse.setBlednaLinijka(line.replaceAll("<", "&lt;")
							.replaceAll(">", "&gt;"));
				}
				else
				{
					// Lines are rejoined with the platform line separator, so the stored text may
					// differ from the input's original line endings.
					sb.append(line).append(lineSeparator);
				}
			}
			wse.setTrescSzablonuWydruku(sb.toString());
		} finally
		{
			if (lr != null)
			{
				try
				{
					lr.close();
				} catch (IOException e)
				{
					throw e;
				}
			}
		}
		// The exception is returned, not thrown; callers throw it.
		return wse;
	}

	@SuppressWarnings("deprecation")
	private static Configuration getDefaultConfiguration()
	{
		// Each call builds a fresh configuration.
		Configuration config = new Configuration();
		BeansWrapper wrapper = new BeansWrapper();
		// Dates whose kind is unknown are treated as plain dates.
		wrapper.setDefaultDateType(TemplateDateModel.DATE);
		// Maps are exposed as simple hashes so templates read their keys directly.
		wrapper.setSimpleMapWrapper(true);
		config.setObjectWrapper(wrapper);
		config.setTemplateExceptionHandler(new TemplateExceptionHandler()
		{
			@Override
			@SuppressWarnings("deprecation")
			public void handleTemplateException(TemplateException te,
					Environment env, Writer out) throws TemplateException
			{
				// For an unresolved reference the instruction stack goes into the output: the
				// DOTALL regex lazily skips to the first ${...}, captures it and replaces the
				// whole text with it in a red span, so a missing ${x} shows as ${x} in red;
				// without any ${ the stack text is written as is. Other errors are only printed.
				// Nothing is rethrown, so rendering continues.
				if (te instanceof InvalidReferenceException) try
				{
					out.append(te.getFTLInstructionStack().replaceAll(
							"(?s).*?([$][{].*?[}]).*",
							"<span style='color: red'>$1</span>"));
				} catch (IOException e)
				{
				}
				else te.printStackTrace();
			}
		});
		Locale locale = new Locale("pl", "PL");
		config.setLocale(locale);
		// Numbers print with exactly two decimals, so 5 shows as 5,00 under the Polish locale.
		config.setNumberFormat("0.00");
		config.setDateFormat("yyyy-MM-dd");
		// Turns FreeMarker logging off for the whole JVM, on every call.
		disableFreemarkerLogging();
		return config;
	}

	/**
	 * wylacza logi freemarkera
	 */
	private static void disableFreemarkerLogging()
	{
		try
		{
			Logger.selectLoggerLibrary(Logger.LIBRARY_NONE);
		} catch (ClassNotFoundException e)
		{
			// A failure is only printed; the configuration is still returned with logging as
			// before.
			e.printStackTrace();
		}
	}

}
