package com.lanvebex.parameter_ui;

import com.lanvebex.parameter_modeler.PlmParameterAdapter;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Policy;
import matrix.db.State;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class PlmParameterJPOServices {
	
	private static String hex(char ch) {
	    return Integer.toHexString(ch).toUpperCase();
	}

    public static String escapeJavaScript(String input) throws Exception {
    	try {
		    StringBuffer sb = new StringBuffer();
		    for (int i = 0, l = input.length(); i < l; i++) {
		      char c = input.charAt(i);
		
		      if (c > 0xFFF) {
		        sb.append("\\u" + hex(c));
		      } else if (c > 0xFF) {
		        sb.append("\\u0" + hex(c));
		      } else if (c > 0x7F) {
		        sb.append("\\u00" + hex(c));
		      } else if (c < 32) {
		        switch (c) {
		          case '\b':
		            sb.append('\\');
		            sb.append('b');
		            break;
		
		          case '\n':
		            sb.append('\\');
		            sb.append('n');
		            break;
		
		          case '\t':
		            sb.append('\\');
		            sb.append('t');
		            break;
		
		          case '\f':
		            sb.append('\\');
		            sb.append('f');
		            break;
		
		          case '\r':
		            sb.append('\\');
		            sb.append('r');
		            break;
		
		          default:
		            if (c > 0xF) {
		              sb.append("\\u00" + hex(c));
		            } else {
		              sb.append("\\u000" + hex(c));
		            }
		
		            break;
		        }
		      } else {
		        switch (c) {
		          case '"':
		            sb.append('\\');
		            sb.append('"');
		            break;
		
		          case '\'':
		            sb.append('\\');
		            sb.append('\'');
		            break;
		
		          case '\\':
		            sb.append('\\');
		            sb.append('\\');
		            break;
		
		          default:
		            sb.append(c);
		            break;
		        }
		      }
		    }
		    
		    return sb.toString();
    	} catch (Exception ex) {
    		ex.printStackTrace();
			System.out.println("escapeJavaScript - exception " + ex.getMessage()); 
			return ex.getMessage();
    	}
    }
    
    public static String escapeHtml(String input) throws Exception {
    	try {
			StringBuilder out = new StringBuilder();
			for (char c : input.toCharArray()) {
				switch (c) {
				case '"':
					out.append("&quot;");
					break;
				case '\'':
					out.append("&#39;");
					break;
				case '&':
					out.append("&amp;");
					break;
				case '<':
					out.append("&lt;");
					break;
				case '>':
					out.append("&gt;");
					break;
				default:
					out.append(c);
					break;
				}
			}
			
			return out.toString();
    	} catch (Exception ex) {
    		ex.printStackTrace();
			System.out.println("escapeHtml - exception " + ex.getMessage());
			return ex.getMessage();
    	}
    }
    
    public static String buildInput(Context context, String id, String value, String onClick, boolean disabled, boolean hidden) throws Exception {
    	StringBuffer sb = new StringBuffer();

    	String onClickString = "";
		if (!onClick.isEmpty())
			onClickString = " onclick='" + PlmParameterJPOServices.escapeHtml(PlmParameterJPOServices.escapeJavaScript(onClick)) + "'";
		
    	String disabledString = "";
		if (disabled)
			disabledString = " disabled='disabled'";
		
		String hidden_string = "text";
		if (hidden) {
			hidden_string = "hidden";
		}

		// Editable visible inputs submit on key press.
		String onEnterString = "";
		if (!disabled && !hidden) {
			onEnterString = " onkeypress='javascript:submitFunction(event)'";
		}
		
		String idValue = "";
		String htmlEscapedValue = PlmParameterJPOServices.escapeHtml(value);
		if (!htmlEscapedValue.isEmpty())
			idValue = "value='" + htmlEscapedValue + "'";
		
		sb.append("<INPUT type='" + hidden_string + "' size='20' name='" + id + "' id='" + id + "' " + idValue + disabledString + onClickString + onEnterString + "/>");
		return sb.toString();
    }
    
	public static class ValueNlsPair {
		public String value, nls;
		public ValueNlsPair(String value_, String nls_) {
			value = value_;
			nls = nls_;
		}
	}

	public static String buildCombo(Context context, String name, List<ValueNlsPair> options, String currentValue, String onChange, boolean disabled) throws Exception {
    	StringBuffer sb = new StringBuffer();

		String disabledString = "";
		if (disabled)
			disabledString = " disabled='disabled'";
		
		String onChangeString = "";
		if (!onChange.isEmpty())
			onChangeString = " onchange=\"" + onChange + "\"";
		
		sb.append("<SELECT id='"+ name +"' name='"+ name +"'" + disabledString + onChangeString + ">");
		for (ValueNlsPair option : options) {
			String selected = "";
			if (currentValue.equals(option.value))
				selected = "selected='selected'";

			sb.append("<OPTION value='" + PlmParameterJPOServices.escapeHtml(option.value) + "' " + selected + ">" + PlmParameterJPOServices.escapeHtml(option.nls) + "</OPTION>");
		}
		sb.append("</SELECT>");

		return sb.toString();
    }
    
	public static StringList getObjectiveTypeRange(Context context)
		throws Exception {
		try {
    		String objectiveTypeAttrName = PropertyUtil.getSchemaProperty(context, "attribute_ObjectiveType");
            AttributeType objectiveTypeAttr = new AttributeType(objectiveTypeAttrName);
            objectiveTypeAttr.open(context);
            StringList objectiveTypeList = objectiveTypeAttr.getChoices();
            objectiveTypeAttr.close(context);
            return objectiveTypeList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
   
	public static String getUnitNLS(Context context, String value) {
		String language = context.getSession().getLanguage();
		   return EnoviaResourceBundle.getProperty(context, "emxFrameworkStringResource", new Locale(language), "emxFramework.Range.Dimension." + value.trim());
	 }
	   
	  public static String getDimensionNLS(Context context, String value) {
	    String language = context.getSession().getLanguage();
	    String dim = value.replace(PlmParameterPrivateServices.PARAMETER_STRING, "");
	    if (dim.equals("String") || dim.equals("Boolean") || dim.equals("Real") || dim.equals("Integer")) {
	      String dimension = EnoviaResourceBundle.getProperty(context, "emxFrameworkStringResource", new Locale(language), "emxFramework.Attribute.Type." + dim.toLowerCase());
	      String firstLetter = dimension.substring(0, 1).toUpperCase();
	      return dimension.replaceFirst(dimension.substring(0, 1), firstLetter);
	    } else {
	      return EnoviaResourceBundle.getProperty(context, "emxFrameworkStringResource", new Locale(language), "emxFramework.Dimension.DSDim_" + dim);
	    }
	  }
	  
	  public static String getBooleanNLS(Context context, String value) {
		    String language = context.getSession().getLanguage();
		    String attrValue = value.toUpperCase();
		    if (attrValue.equals("TRUE") || attrValue.equals("FALSE"))
		        return EnoviaResourceBundle.getProperty(context, "emxFrameworkStringResource", new Locale(language), "emxFramework.Range.BooleanAttribute." + attrValue); 
		      else 
		        return null; 
		  }
	  
	  public static String getCurrentState(Context context, BusinessObject object) throws MatrixException {
		    String status = "";
		    String tempStatus = "";
		    try {
		      Iterator states = object.getStates(context).iterator();
		      while (states.hasNext()) {
		        State state = (State)states.next();
		        if (state.isCurrent())
		          status = state.getName(); 
		      } 
		      DomainObject dom_object = new DomainObject(object);
		      String type =  dom_object.getInfo(context, "type");
		      String language = context.getSession().getLanguage();
		      String policyName = dom_object.getPolicy(context).getName();
		      if (policyName.isEmpty() || policyName.equals(""))
		    	  policyName = PlmParameterPrivateServices.PARAMETER_STRING;
		      if (type.equals(PlmParameterPrivateServices.TYPE_PLMPARAMETER)) {
		        tempStatus = EnoviaResourceBundle.getProperty(context, "emxFrameworkStringResource", 
		            new Locale(language), "emxFramework.State." + policyName + "." + status); 
		      } else if (type.equals(PlmParameterPrivateServices.TYPE_REQUIREMENT)) {
		        tempStatus = EnoviaResourceBundle.getProperty(context, "emxFrameworkStringResource", 
		            new Locale(language), 
		            "emxFramework.State." + PlmParameterPrivateServices.TYPE_REQUIREMENT + "." + status);
		      } else {
		        tempStatus = status;
		      } 
		    } catch (MatrixException exception) {
		      exception.printStackTrace();
		      throw exception;
		    } 
		    return tempStatus;
		  }
	  
	  public static String getDefaultRevision(Context context, PlmParameterAdapter param) throws Exception {
			try {
		        String revision = "";
		        boolean opened = param.openObject(context);
		        try {
			    	String policyName = param.getPolicy(context).getName();
			    	if (policyName != null && !policyName.isEmpty()) {
			    		Policy policy = new Policy(policyName);
			    		policy.open(context);
			    		revision = policy.hasMajorSequence(context) ? policy.getFirstInMajorSequence(context) : policy.getFirstInMinorSequence(context);
			    		policy.close(context);
			    	}
		        } finally {
		        	param.closeObject(context, opened);
		        }
		        return revision;
			} catch (Exception ex) {
				throw ex;
			}
	  	}
	  	
	  	public static boolean isAggregated(Context context, String id) throws Exception {
			StringList relList = new StringList();
			relList.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION);
			try {
				return !(new PlmParameterServices().getConnectedObjects(context, id, "*", relList).size() < 1);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
	  	}
}
