/*
 * Converts an attribute's text into the Java type of its field, writes it to one field of the
 * feature, stores the feature and then reports the change to listeners. A null text or the
 * NULL_STRING marker writes a null value. The field is addressed by the attribute's field index,
 * so that index has to come from the same feature class.
 */
package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.Attribute;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureChangedEvent;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.esriFieldType;

import java.text.DateFormat;

/**
 * <p>Sets one field of a feature from the text of an attribute, converted to the field's type.</p>
 */
public class UpdateAttribute extends EditAction {

    private static final long serialVersionUID = 1L;

    public static boolean controlFlag;

    public static boolean IS_JUST_ONE;

    private IFeature feature = null;

    private Attribute attribute = null;

    /**
     * Used only for date fields; while null, the default locale's short date format is used when
     * parsing.
     */
    private DateFormat dateFormat = null;

    public UpdateAttribute(IFeature feature, Attribute attribute) {
        super(true);
        this.feature = feature;
        this.attribute = attribute;
    }

    /**
     * @param dateFormat the format of date values, null for the short date format
     */
    public void setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        String value = attribute.getValue();
        Object newValue = null;
        // Numbers are parsed with the wrapper types' valueOf methods, so text such as "12.5" for
        // an integer field throws NumberFormatException before anything is written to the feature.
        if (value != null && !Attribute.NULL_STRING.equals(value)) {
            switch (attribute.getType()) {
            case esriFieldType.esriFieldTypeSmallInteger:
                newValue = Short.valueOf(value);
                break;
            case esriFieldType.esriFieldTypeInteger:
                newValue = Integer.valueOf(value);
                break;
            case esriFieldType.esriFieldTypeSingle:
                newValue = Float.valueOf(value);
                break;
            case esriFieldType.esriFieldTypeDouble:
                newValue = Double.valueOf(value);
                break;
            case esriFieldType.esriFieldTypeString:
                newValue = value;
                break;
            case esriFieldType.esriFieldTypeDate:
                // The text has to match the chosen format, or parse throws ParseException and the
                // feature is left unchanged.
                newValue = (dateFormat == null ? DateFormat.getDateInstance(DateFormat.SHORT) : dateFormat).parse(value);
                break;
            default:
                // Field types not listed, such as GUID or OID, are rejected, with the field name
                // as the message.
                throw new IllegalArgumentException(attribute.getName());
            }
        }
        // The change event fires only after store returns, so listeners see the stored value; if
        // store throws, no event fires.
        feature.setValue(attribute.getIndex(), newValue);
        feature.store();
        fireEvent(new FeatureChangedEvent(getClass().getCanonicalName(), feature, context));
    }
}
