package com.esri.adf.web.data.renderer;

import com.esri.adf.web.data.symbol.WebSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * WebUniqueValueRenderer is a renderer the symbolizes features according to the unique values 
 * associated with a set of fields. It is a list of WebUniqueValueInfo. Each WebUniqueValueInfo 
 * associates one unique value, in up to three fields, to a symbol, label, and description.
 * 
 * <p>A rendering, or symbolization, is the visualization of geographic data or graphics.</p>
 *
 */
public class WebUniqueValueRenderer implements WebRenderer {
    private static final long serialVersionUID = 1L;
    private List<WebUniqueValueInfo> uniqueValueInfos = new ArrayList<WebUniqueValueInfo>();
    private String defaultLabel = null;
    private WebSymbol defaultSymbol = null;
    private String field1 = null;
    private String field2 = null;
    private String field3 = null;
    private String fieldDelimiter = null;
    private static final String TYPE;

    static {
        // decode the stored string
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        TYPE = new String(chars).intern();
    }

    /**
     * Returns the renderer type.
     *
     * @return The type.
     */
    public String getType() {
        return TYPE;
    }

    /**
     * Sets the list of unique symbols.
     *
     * @param uniqueValueInfos List of WebUniqueValueInfo.
     */
    public void setUniqueValueInfos(List<? extends WebUniqueValueInfo> uniqueValueInfos) {
        this.uniqueValueInfos = (List<WebUniqueValueInfo>)uniqueValueInfos;
    }

    /**
     * Returns the list of unique symbols.
     *
     * @return The list of unique symbols.
     */
    public List<WebUniqueValueInfo> getUniqueValueInfos() {
        return uniqueValueInfos;
    }

    /**
     * Sets the default label.
     *
     * @param defaultLabel The default label.
     */
    public void setDefaultLabel(String defaultLabel) {
        this.defaultLabel = defaultLabel;
    }

    /**
     * Returns the default label.
     *
     * @return The default label.
     */
    public String getDefaultLabel() {
        return defaultLabel;
    }

    /**
     * Sets the default symbol.
     *
     * @param defaultSymbol The default symbol.
     */
    public void setDefaultSymbol(WebSymbol defaultSymbol) {
        this.defaultSymbol = defaultSymbol;
    }

    /**
     * Returns the default symbol.
     *
     * @return The default symbol.
     */
    public WebSymbol getDefaultSymbol() {
        return defaultSymbol;
    }

  /**
   * Sets the first field
   * @param field1
   */
  public void setField1(String field1) {
    this.field1 = field1;
  }

  /**
   * Returns the first field
   * @return the first field
   */
  public String getField1() {
    return field1;
  }

  /**
   * Sets the second field
   * @param field2
   */
  public void setField2(String field2) {
    this.field2 = field2;
  }

  /**
   * Returns the second field
   * @return the second field
   */
  public String getField2() {
    return field2;
  }

  /**
   * Sets the third field
   * @param field3
   */
  public void setField3(String field3) {
    this.field3 = field3;
  }

  /**
   * Returns the third field
   * @return the third field
   */
  public String getField3() {
    return field3;
  }

  /**
   * Sets the field delimiter
   * @param fieldDelimiter
   */
  public void setFieldDelimiter(String fieldDelimiter) {
    this.fieldDelimiter = fieldDelimiter;
  }

  /**
   * Returns the field delimiter
   * @return the field delimiter
   */
  public String getFieldDelimiter() {
    return fieldDelimiter;
  }

    /**
     * Misspelled alias of {@link #setUniqueValueInfos(List)}.
     *
     * @deprecated use setUniqueValueInfos instead.
     */
    @Deprecated
    public void setUniquValueInfos(List<? extends WebUniqueValueInfo> uniqueValueInfos) {
        setUniqueValueInfos(uniqueValueInfos);
    }  
}
