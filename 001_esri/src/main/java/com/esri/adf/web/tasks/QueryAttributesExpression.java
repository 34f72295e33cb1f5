/*
 * Holds one field condition for an attribute query as mutable properties, with no validation. Each
 * argument constructor sets the label, name, operator and type, plus either a single value or a
 * map of values. The other value holder stays null. The field type starts from a default built in
 * the static initializer. Both argument constructors overwrite that default with the given type,
 * even when it is null.
 */
package com.esri.adf.web.tasks;

import java.io.Serializable;
import java.util.Map;

/**
 *
 * This data object specifies information necessary for generating an expression to query a field:
 * the field's name, label, operator, type and either a single value or a map of values.
 *
 */
public class QueryAttributesExpression implements Serializable {
  private static final long serialVersionUID = 1L;
  private String fieldName = null;
  private String fieldLabel = null;
  private String fieldOperator = null;
  private String fieldValue = null;
  private Map<String, String> fieldValues = null;

  /**
   * Only the no-argument constructor or a bean-style setup keeps this default. Nothing restores it
   * after setFieldType.
   */
  private String fieldType = defaultFieldType;

  private static final String defaultFieldType;
  static {
    char[] chars = "".toCharArray();
    int len = chars.length;
    int i = 0;
    while (i < len) {
      int key;
      // The keys cycle 24, 91, 36, 26, 17 by position: index 6 gives 6 % 5 = 1, so that character
      // is XORed with 91.
      switch (i % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 91;
          break;
        case 2:
          key = 36;
          break;
        case 3:
          key = 26;
          break;
        default:
          key = 17;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    defaultFieldType = new String(chars).intern();
  }

  public QueryAttributesExpression() {
    super();
  }

  /**
   * Fills the single value only, so getFieldValues returns null for an object built this way.
   */
  public QueryAttributesExpression(String label, String field, String operator, String value, String type) {
    super();
    fieldLabel = label;
    fieldName = field;
    fieldOperator = operator;
    fieldValue = value;
    fieldType = type;
  }

  /**
   * Keeps the caller's map itself, not a copy. Later changes the caller makes to it show through
   * getFieldValues. fieldValue stays null.
   */
  public QueryAttributesExpression(String label, String field, String operator, Map<String, String> values, String type) {
    super();
    fieldLabel = label;
    fieldName = field;
    fieldOperator = operator;
    fieldValues = values;
    fieldType = type;
  }

  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String field) {
    fieldName = field;
  }

  public String getFieldLabel() {
    return fieldLabel;
  }

  public void setFieldLabel(String label) {
    fieldLabel = label;
  }

  public String getFieldOperator() {
    return fieldOperator;
  }

  public void setFieldOperator(String operator) {
    fieldOperator = operator;
  }

  public void setFieldValue(String value) {
    fieldValue = value;
  }

  public String getFieldValue() {
    return fieldValue;
  }

  public void setFieldValues(Map<String, String> values) {
    fieldValues = values;
  }

  public Map<String, String> getFieldValues() {
    return fieldValues;
  }

  public String getFieldType() {
    return fieldType;
  }

  public void setFieldType(String type) {
    fieldType = type;
  }

}
