import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.parameter_interfaces.IPlmParameter;
import com.lanvebex.parameter_interfaces.IPlmParameterDisplay;
import com.lanvebex.parameter_interfaces.IPlmParameterEntity;
import com.lanvebex.parameter_interfaces.IPlmParameterTolerancePrecision;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameterAdapter;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterProxy;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.lanvebex.parameter_ui.PlmParameterJPOServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Access Program class for getting and setting Parameter informations.
 */
public class emxParameterEdit_mxJPO {
  /**
   * Constructor
   * @param context the eMatrix <code>Context</code> object
   * @param args holds no arguments
   * @throws Exception if the operation fails.
   */
  public emxParameterEdit_mxJPO (Context context, String[] args) throws Exception
  {
  }

//========================================================= Getter Methods =======================================================================================================
  /**
   * Gets the "Parametric Dimension" attribute 
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterDimension(Context context, String[] args) throws Exception 
  {
    StringList stlColumnInfo = new StringList();
    try
    {
      ArrayList<String> alObjectId = getListOfObjectIDs(args);
      for (String strId : alObjectId) {
        IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, strId);
        // A dimension without a name gives an empty cell, not null, so the column keeps its row
        // alignment.
        String dimensionName = parameter.getDimension(context).getName();
        if (dimensionName != null) {
          dimensionName = PlmParameterJPOServices.getDimensionNLS(context, dimensionName);
          stlColumnInfo.addElement(dimensionName);
        } else {
          stlColumnInfo.addElement("");
        }
      }
    }catch (Exception exp){
      System.out.println("emxParameterEdit_mxJPO.getParameterDimension = " + exp.getMessage());
      throw exp;
    }
    return stlColumnInfo;
  }

  /**
   * Gets the "Parameter Extension" value (string 'Objective' if the given Parameter is an Objective Parameter, empty if not).
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterExtension(Context context, String[] args) throws Exception 
  {
    StringList stlColumnInfo = new StringList();
    try
    {
      String language = context.getSession().getLanguage();
      ArrayList<String> alObjectId = getListOfObjectIDs(args);
      for (String strId : alObjectId) {
        IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, strId);
        // Non-objective rows get "" rather than null.
        if (((IPlmParameterEntity)parameter).isObjective(context)) {
          String objType = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.Extension.Objective");
          stlColumnInfo.addElement(objType);
        } else {
          stlColumnInfo.addElement("");
        }
      }
    }catch (Exception exp){
      System.out.println("emxParameterEdit_mxJPO.getParameterExtension = " + exp.getMessage());
      throw exp;
    }
    return stlColumnInfo;
  }

  /**
   * Gets the Objective type (nls string) if the given Parameter is an Objective and an empty String otherwise
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getObjectiveType(Context context, String[] args) throws Exception 
  {
    StringList stlColumnInfo = new StringList();
    try
    {
      String language = context.getSession().getLanguage();
      ArrayList<String> alObjectId = getListOfObjectIDs(args);
      for (String strId : alObjectId) {
        IPlmParameterEntity parameter = (IPlmParameterEntity)ParameterInterfacesServices.getParameterById(context, strId);
        if (parameter.isObjective(context)) {
          // The resource key is built from the objective type, so type "Target" reads
          // "emxParameter.Objective.Target".
          String objType = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.Objective." + parameter.getObjectiveType(context));
          stlColumnInfo.addElement(objType);
        } else {
          stlColumnInfo.addElement("");
        }
      }
    }catch (Exception exp){
      System.out.println("emxParameterEdit_mxJPO.getObjectiveType = " + exp.getMessage());
      throw exp;
    }
    return stlColumnInfo;
  }

  /**
   * Gets the "Objective Type" attribute range (nls strings) (for Chooser purpose)
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getObjectiveTypeRange(Context context, String[] args) throws Exception 
  {
    try
    {
      return PlmParameterJPOServices.getObjectiveTypeRange(context);
    }catch (Exception exp){
      System.out.println("emxParameterEdit_mxJPO.getObjectiveTypeRange = " + exp.getMessage());
      throw exp;
    }
  }

  /**
   * Gets the "Parameter Role" for the list of widget Ids given in the argument list
   * @param context the eMatrix <code>Context</code> object
   * @param args the packed HashMap
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterRole(Context context, String[] args) throws Exception 
  {
    StringList stlColumnInfo = new StringList();
    
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, strId);
      // There is no try/catch, so exceptions propagate without being logged.
      String role = parameter.getRole(context);
      stlColumnInfo.add(role);
    }
    return stlColumnInfo;
  }

  /**
   * Method invoked to get the Parameter Valuation Type (nls string) for each parameter in the context.
   * @param context the eMatrix <code>Context</code> object
   * @param args the packed HashMap
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterValuationType (Context context, String[] args) 
    throws Exception 
  {
    StringList valuationColumnInfo = new StringList();
    ArrayList<String> parameterList = getListOfObjectIDs(args);
    String language = context.getSession().getLanguage();
    for(String strID : parameterList){
      IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, strID);
      // The resource key uses the enum ordinal rather than the constant name, so ordinal 2 gives
      // "emxParameter.common.ValuationType.2". Reordering the enum constants would change which
      // label each type gets.
      String valuationType = String.valueOf(parameter.getValuationType(context).ordinal());
      String nlsValuation = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.common.ValuationType." + valuationType);
      valuationColumnInfo.add(nlsValuation);
    }
    return valuationColumnInfo;
  }

  /**
   * ... Gets the "Simple Value"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterValue (Context context, String[] args) throws Exception {
    StringList stlColumnInfo = new StringList();
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      IPlmParameterDisplay parameter = (IPlmParameterDisplay)ParameterInterfacesServices.getParameterById(context, strId);
      String valueStr = null;
      // The value stays null unless the parameter supports SIMPLE_VALUE and has a value set.
      if (((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.SIMPLE_VALUE) && parameter.isValueSet(context))
      {
        valueStr = parameter.getValueForDisplay(context).asString();
        IKweType dimension = ((IPlmParameter)parameter).getDimension(context);
        // Boolean values are replaced by their localized label. All other kinds show the display
        // string as is.
        if (PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean"))  // boolean values are displayed with their NLS
          valueStr = PlmParameterJPOServices.getBooleanNLS(context, valueStr);
      }
      stlColumnInfo.add(valueStr);
    }
    return stlColumnInfo;
  }

  /**
   * ... Gets the "Min Value"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterMinValue (Context context, String[] args) throws Exception {
    StringList stlColumnInfo = new StringList();
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      IPlmParameterDisplay parameter = (IPlmParameterDisplay)ParameterInterfacesServices.getParameterById(context, strId);
      String valueStr = null;
      if (((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE)){
        PLMParm_RangeStatus status = parameter.getMinStatus(context);
        // The min value is read whatever its status, but it is used only when the bound is
        // defined, so an undefined bound shows as null. The value is shown without a unit.
        double minValue = parameter.getMinValueForDisplay(context);
        if (status != PLMParm_RangeStatus.UNDEFINED) {
          valueStr = String.valueOf(minValue);
        }
      }
      stlColumnInfo.add(valueStr);
    }
    return stlColumnInfo;
  }
  
  /**
   * ... Gets the "Max Value"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterMaxValue (Context context, String[] args) throws Exception {
    StringList stlColumnInfo = new StringList();
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      IPlmParameterDisplay parameter = (IPlmParameterDisplay)ParameterInterfacesServices.getParameterById(context, strId);
      String valueStr = null;
      if (((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE)){
        PLMParm_RangeStatus status = parameter.getMaxStatus(context);
        // An undefined max bound shows as null, and a defined one shows without a unit.
        double maxValue = parameter.getMaxValueForDisplay(context);
        if (status != PLMParm_RangeStatus.UNDEFINED) {
          valueStr = String.valueOf(maxValue);
        }
      }
      stlColumnInfo.add(valueStr);
    }
    return stlColumnInfo;
  }

  
  /**
   * Gets the "Tolerance - Min"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterToleranceMin (Context context, String[] args) throws Exception {
    return _getParameterToleranceMinMax(context, args, true);
  }
  
  /**
   * Gets the "Tolerance - Max"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterToleranceMax (Context context, String[] args) throws Exception {
    return _getParameterToleranceMinMax(context, args, false);
  }
  
  /**
   * Gets the "Precision - Min"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterPrecisionMin (Context context, String[] args) throws Exception {
    return _getParameterPrecisionMinMax(context, args, true);
  }

  /**
   * Gets the "Precision - Max"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterPrecisionMax (Context context, String[] args) throws Exception {
    return _getParameterPrecisionMinMax(context, args, false);
  }

  /**
   * Gets the "Tolerance - Min and Max"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  private static StringList _getParameterToleranceMinMax (Context context, String[] args, boolean isMin) throws Exception {
    return _getParameterTolerancePrecisionMinMax(context, args, isMin, true);
  }
  
  /**
   * Gets the "Precision - Min and Max"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  private static StringList _getParameterPrecisionMinMax (Context context, String[] args, boolean isMin) throws Exception {
    return _getParameterTolerancePrecisionMinMax(context, args, isMin, false);
  }

  /**
   * Gets the "Tolerance/Precision - Min and Max" (suffixed with " %" for percentage values)
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @param isMin : true for 'Min' based values, false for 'Max' based values
   * @param isTolerance : true for 'Tolerance' based values, false for 'Precision' based values
   * @throws Exception if the operation fails.
   *
   */
  private static StringList _getParameterTolerancePrecisionMinMax (Context context, String[] args, boolean isMin, boolean isTolerance) throws Exception {
    StringList stlColumnInfo = new StringList();
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      IPlmParameterTolerancePrecision parameter = (IPlmParameterTolerancePrecision)ParameterInterfacesServices.getParameterById(context, strId);
      String valueStr = null;

      // Both the TOLERANCE_PRECISION and SIMPLE_VALUE features are required. Without either one,
      // the entry stays null.
      if (((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.TOLERANCE_PRECISION)){
        // Is the "Feature" (Tolerance-Precision) supported ? No then skip current Parameter
        if (((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.SIMPLE_VALUE)) // depends on the simple value support
        {
          PLMParm_TolerancePrecisionStatus compositeStatus = (isTolerance) ? parameter.getToleranceStatus(context) : parameter.getPrecisionStatus(context);
          
          boolean isSet = PLMParm_TolerancePrecisionStatus.TolerancePrecisionStatus.ISSET == compositeStatus._isSetStatus;
          // The value is read even when unset, but it is shown only when the status is ISSET.
          double value  = isMin ? ((isTolerance) ? parameter.getToleranceMinForDisplay(context) : parameter.getPrecisionMinForDisplay(context)) 
                                : ((isTolerance) ? parameter.getToleranceMaxForDisplay(context) : parameter.getPrecisionMaxForDisplay(context));
          if (isSet) 
          {
            // String.valueOf(double) always prints a decimal point, so 5 shows as "5.0", and very
            // large numbers switch to exponent form, for example "1.0E7".
            valueStr = String.valueOf(value);
            // Percentage values get a " %" suffix, so 5.0 is shown as "5.0 %". Absolute values are
            // shown bare.
            if (PLMParm_TolerancePrecisionStatus.PercentageStatus.PERCENTAGE == compositeStatus._percentageStatus) 
              valueStr = valueStr.concat(" %");
          }
        }
      }
      stlColumnInfo.add(valueStr);
    }
    return stlColumnInfo;
  }
 
  /**
   * Returns the Multi-Column Value Widget (combo)
   * This method is used for 'Multi' or 'Authorized' Valuation Type (ValuationType = Multi or Authorized)
   */
  public static StringList getMultiColumnHTML(Context context, String[] args) throws Exception {
    
    StringList strListInfo = new StringList();
    try {
      ArrayList<String> alObjectId = getListOfObjectIDs(args);
      for (String strId : alObjectId) {
        IPlmParameterDisplay parameter = (IPlmParameterDisplay)ParameterInterfacesServices.getParameterById(context, strId);
        // Parameters that support neither list feature still add a null entry, so the column keeps
        // one entry per row in objectList order.
        if (!((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.MULTI_VALUES)
            && !((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.AUTH_VALUES)){
          strListInfo.add(null);
          continue;
        }
        // MULTI_VALUES and AUTH_VALUES features share the same type of info in UI
        IKweList  klValueList = null;
        // Only the MULTI valuation type reads multi values. Every other type that reaches this
        // point, including Authorized, reads the authorized values.
        if (  ((IPlmParameter)parameter).getValuationType(context)
            == IPlmParameter.PLMParm_ValuationType.MULTI  )
        {
          klValueList = parameter.getMultiValuesForDisplay(context);
        }
        else
        {
          klValueList = parameter.getAuthorizedValuesForDisplay(context);
        }
        if (klValueList.GetSize() > 0) {
          IKweUnit displayUnit = parameter.getDisplayUnit(context);
          List<PlmParameterJPOServices.ValueNlsPair> alElements = new ArrayList<PlmParameterJPOServices.ValueNlsPair>();
          // IKweList items are read with 1-based indices, from 1 up to and including GetSize().
          for (int i = 1; i <= klValueList.GetSize(); i++) {
            String strValue = klValueList.GetItem(i).asString();
            String strValueToDisplay = strValue;
            if (displayUnit != null) {
              // The stored value stays bare while only the label gets the unit, so a value "12"
              // with unit label "mm" becomes the pair ("12", "12 mm").
              strValueToDisplay = strValueToDisplay + " " + displayUnit.getNLSName(context);
            }
            alElements.add(new PlmParameterJPOServices.ValueNlsPair(strValue, strValueToDisplay));
          }
          // Every row's combo is built with the same name, "MultiColList", and with empty
          // defaults.
          String strHTML = PlmParameterJPOServices.buildCombo(context, "MultiColList", alElements, "", "", false);
          strListInfo.add(strHTML);
        } else {
          // An empty list also gives null, so the cell shows no combo.
          strListInfo.add(null);
        }
      }
    } catch (Exception e) {
      System.out.println("emxParameterEdit_mxJPO.getMultiColumnHTML = " + e.getMessage());
      throw e;
    }
    return strListInfo;
  }
  
  /**
   * Gets the "Display Units"
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getParameterDisplayUnit (Context context, String[] args) throws Exception {
    StringList stlColumnInfo = new StringList();
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      IPlmParameterDisplay parameter = (IPlmParameterDisplay)ParameterInterfacesServices.getParameterById(context, strId);
      if (((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.UNITS)){
        // getDisplayUnit is taken to be non-null whenever the UNITS feature is supported.
        stlColumnInfo.add(parameter.getDisplayUnit(context).getNLSName(context));
      } else {
        stlColumnInfo.add(null);
      }
    }
    return stlColumnInfo;
  }
  
  /**
   * Gets the "Objective Probability" and its symbol. null if the Parameter is not an Objective.
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getObjectiveProbability (Context context, String[] args) throws Exception {
    StringList stlColumnInfo = new StringList();
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      String valueStr = null;
      IPlmParameterEntity parameter = (IPlmParameterEntity)ParameterInterfacesServices.getParameterById(context, strId);
      if (parameter.isObjective(context)) {
        IKweValue objectiveProbabilityValue = parameter.getObjectiveProbability(context);
        IKweUnit objectiveProbabilityUnit =  parameter.getObjectiveProbabilityUnit(context);
        String objvalue = String.valueOf(objectiveProbabilityValue.realValue());
        // The cell shows the real value followed by the unit symbol, so 0.95 with symbol S gives
        // "0.95 S". Non-objective rows stay null.
        valueStr = objvalue + " " + objectiveProbabilityUnit.getSymbol();
      }
      stlColumnInfo.add(valueStr);
    }
    return stlColumnInfo;
  }

  /**
   * Gets the "Confidence Level" and its symbol. null if the Parameter is not an Objective.
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static StringList getConfidenceLevel (Context context, String[] args) throws Exception {
    StringList stlColumnInfo = new StringList();
    ArrayList<String> alId = getListOfObjectIDs(args);
    for (String strId : alId) {
      String valueStr = null;
      IPlmParameterEntity parameter = (IPlmParameterEntity)ParameterInterfacesServices.getParameterById(context, strId);
      if (parameter.isObjective(context)) {
        IKweValue confidenceValue = parameter.getConfidenceLevel(context);
        IKweUnit conLevelUnit =  parameter.getConfidenceLevelUnit(context);
        
        // The format is the same as the probability cell: the real value, a space, then the unit
        // symbol.
        String objvalue = String.valueOf(confidenceValue.realValue());
        valueStr = objvalue + " " + conLevelUnit.getSymbol();
      }
      stlColumnInfo.add(valueStr);
    }
    return stlColumnInfo;
  }


//======================================================= END OF Getter Methods =====================================================================================================





//========================================================= Postprocess Methods =====================================================================================================
  
  /**
   * ... Postprocess Method checking the values of the edited parameters of a table
   * 
   */
 
  @com.matrixone.apps.framework.ui.PostProcessCallable
  public Object updateTableValues(Context context, String[] args) throws Exception {
    HashMap returnMap = new HashMap();
    try {
      String language = context.getSession().getLanguage();
      String strGenericError = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.ValidateValue.GeneralErrorMsg");

      String strMessage = "";
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      HashMap tableValues = (HashMap) programMap.get("tableData");
      MapList listOfModifiedIds = (MapList) tableValues.get("ObjectList");
      Iterator i = listOfModifiedIds.iterator();
      Map map;
      PlmParameterServices plmParameterSVC = new PlmParameterServices(); 
      while(i.hasNext()){            
          map = (Map) i.next();
          IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, (String) map.get("id"));
          String strErrorMsg = plmParameterSVC.checkParameterValues(context, parameter);
          // Messages from every failing row are collected, not just the first. Each one starts on
          // a new line and is prefixed with the generic error and the object name.
          if (!strErrorMsg.isEmpty())
          {
            strMessage = strMessage + "\n" + strGenericError + parameter.getObjectName(context) + " :\n   " + strErrorMsg;
          }
      }
 
      // Any collected message turns the result into STOP. The text is escaped by escapeJavaScript
      // before it is returned as "Message".
      if(strMessage.length() > 0 ) {
           returnMap.put("Action","STOP");
           strMessage = PlmParameterJPOServices.escapeJavaScript(strMessage);
           returnMap.put("Message", strMessage);
      } else {
           returnMap.put("Action","CONTINUE");
           returnMap.put("Message", "");
      }

    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.updateTableValues - exception" + e.getMessage());
      // On an exception the method returns the message String instead of the Action/Message map,
      // so callers must accept either type.
      return e.getMessage();
    }
    return returnMap;
  }





  /**
   * ... Postprocess Method checking the name and the values of the parameter of a form
   * 
   */
  @com.matrixone.apps.framework.ui.PostProcessCallable
  public Object updateFormValues(Context context, String[] args) throws Exception {
    HashMap returnMap = new HashMap();
    try {
      String language = context.getSession().getLanguage();
      String strGenericError = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.ValidateValue.GeneralErrorMsg");
      String strNameError    = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.common.ObjectName") + " - " + EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.Alert.BadChars");

      String strMessage = "";
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      HashMap paramMap = (HashMap) programMap.get("paramMap");
      String strParamId = (String) paramMap.get("objectId");
      IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, strParamId);
      String strErrorMsg = new PlmParameterServices().checkParameterValues(context, parameter);
      String strErrorName = PlmParameterPrivateServices.checkName(context, strParamId);

      // A name error takes precedence. When the name is bad, value errors are not reported, even
      // though both checks have already run.
      if (!strErrorName.isEmpty())
      {
        strMessage = strNameError + " : " + strErrorName;
      }
      else if (!strErrorMsg.isEmpty())
      {
        strMessage = strGenericError + " :\n  " + strErrorMsg;
      }

      if(strMessage.length() > 0 ) {
           returnMap.put("Action","STOP");
           strMessage = PlmParameterJPOServices.escapeJavaScript(strMessage);
           returnMap.put("Message", strMessage);
      } else {
           returnMap.put("Action","CONTINUE");
           returnMap.put("Message", "");
      }

    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("updateFormValues - exception" + e.getMessage());
      return e.getMessage();
    }
    return returnMap;
  }

  /**
   * ... Postprocess method called while connecting a parameter: checks the values and sets the sequence order of the connection
   * 
   */
  @com.matrixone.apps.framework.ui.PostProcessCallable
  public Object updateNewConnection(Context context, String[] args) throws Exception {
    HashMap returnMap = null;
    try {
      HashMap formMap = null;
      HashMap programMap = null;
      HashMap paramMap = null;

      Object formResult = updateFormValues(context, args);
      // updateFormValues returns a String instead of a map when it hit an exception. That String
      // is passed straight back to the caller.
      if (!(formResult instanceof HashMap))
        return formResult;
      returnMap = (HashMap) formResult;
      if (returnMap != null) {
        String strError = (String) returnMap.get("Message");
        // The values are checked and the sequence order is set only when the form check left no
        // message. Otherwise the form's STOP result is returned as is.
        if (strError == null || strError.isEmpty())
        {
          String language = context.getSession().getLanguage();
          String strGenericError = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.ValidateValue.GeneralErrorMsg");
    
          String strMessage = "";
          PlmParameterServices plmParameterServ = new PlmParameterServices(); 
          programMap = (HashMap) JPO.unpackArgs(args);
          paramMap = (HashMap) programMap.get("paramMap");
          String strParamId = (String) paramMap.get("objectId");
          String strRelName = (String) paramMap.get("relationship");
          if (strRelName == null || strRelName.isEmpty())
          {
            formMap = (HashMap) programMap.get("formMap");
            HashMap requestMap = (HashMap) formMap.get("requestMap");
            String relationkey = (String) requestMap.get("relationship");
            // When paramMap carries no relationship name, the form's request key is used instead.
            // getSchemaProperty resolves that key into the actual relationship name.
            strRelName = PropertyUtil.getSchemaProperty(context, relationkey);
          }
    
          StringList stlRelName = new StringList();
          stlRelName.add(strRelName);
    
    
          IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, strParamId);
          // Check the consistency of the values
          String strErrorMsg = plmParameterServ.checkParameterValues(context, parameter);
          if (!strErrorMsg.isEmpty())
          {
            strMessage = strGenericError + " :\n  " + strErrorMsg;
          }
    
          if(strMessage.length() > 0 ) {
               returnMap.put("Action","STOP");
               strMessage = PlmParameterJPOServices.escapeJavaScript(strMessage);
               returnMap.put("Message", strMessage);
          } else {
               returnMap.put("Action","CONTINUE");
               returnMap.put("Message", "");
    
               // Set the Sequence Order in connection
               String strConnectId = (String) paramMap.get("relId");
               DomainRelationship dmrConnect = DomainRelationship.newInstance(context, strConnectId);
    
               // This takes the first connected Requirement as the parent for ordering. If there
               // is none, get(0) throws, and the catch returns that exception's message as the
               // result.
               Map partMap = (Map) plmParameterServ.getConnectedObjects(context, strParamId, PlmParameterPrivateServices.TYPE_REQUIREMENT, stlRelName).get(0);
    
               DomainObject domReq = DomainObject.newInstance(context, (String) partMap.get("id"));
               // The sequence order is written only after the values have passed the check, so a
               // rejected connection is never ordered.
               plmParameterServ.setSequenceOrder(context, domReq, dmrConnect, strRelName);
          }
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.updateNewConnection - exception" + e.getMessage());
      return e.getMessage();
    }
    return returnMap;
  }

//========================================================== END OF Postprocess Methods =============================================================================================

//========================================================= Update Methods =======================================================================================================
  /**
   * Method invoked to disable the "Value" cell edition for readonly parameters.
   *
   */
  public Object setValueCellEditable (Context context, String[] args) throws Exception
  {
    StringList editableColumnInfo = new StringList();
    
    try
    {
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      MapList objectList = (MapList) programMap.get("objectList");
      Iterator mapItr = objectList.iterator();

      while (mapItr.hasNext())
      {
        Map map = (Map) mapItr.next();
        PlmParameterAdapter parameter = (PlmParameterAdapter)ParameterInterfacesServices.getParameterById(context, (String) map.get("id"));
        // The modify right is checked first. isValueEditable is asked only when the parameter is
        // not Released or Obsolete.
        if (!hasModifyRight(context, parameter))
        {
          // Each entry is a Boolean, and its position matches the row in objectList.
          editableColumnInfo.add(Boolean.FALSE); //readonly when the object is released or obsolete
        }
        else
        {
          boolean bEditable = isValueEditable(context, parameter);
          editableColumnInfo.add(Boolean.valueOf(bEditable));
        }
      }
    }catch (Exception exp)
    {
      exp.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.setValueCellEditable - exception " + exp.getMessage());
      return exp.getMessage();
    }

    //return String list of boolean
    return editableColumnInfo;
  }
  
  /**
   * Method invoked to set edition of objective attributes.
   *
   */
  public Object setObjectiveEditable (Context context, String[] args) throws Exception
  {
    StringList editableColumnInfo = new StringList();
    
    try
    {
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      MapList objectList = (MapList) programMap.get("objectList");
      Iterator mapItr = objectList.iterator();

      while (mapItr.hasNext())
      {
        Map map = (Map) mapItr.next();
        IPlmParameterEntity parameter = (IPlmParameterEntity)ParameterInterfacesServices.getParameterById(context, (String) map.get("id"));
        if (parameter != null && parameter.isObjective(context))
        {
          // The objective cell is editable for objectives, even when the parameter is Released or
          // Obsolete, because the modify right is not checked here.
          editableColumnInfo.add(Boolean.TRUE); //if Objective Parameter, as it was displayed, it can be modified
        }
        else
        {
          editableColumnInfo.add(Boolean.FALSE); //Objective field only to be modified when the current Parameter is an Objective
        }
      }
    }catch (Exception exp)
    {
      exp.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.setMinValueCellEditable - exception " + exp.getMessage());
      return exp.getMessage();
    }

    //return String list of boolean
    return editableColumnInfo;
  }
  
  /**
   * Method invoked to disable the "Title" edition for parameters without modify right
   *
   */
  public Object setTitleCellEditable(Context context, String[] args) throws Exception
  {
    StringList editableColumnInfo = new StringList();

    try
    {
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      MapList objectList = (MapList) programMap.get("objectList");
      Iterator mapItr = objectList.iterator();

      while (mapItr.hasNext())
      {
        Map map = (Map) mapItr.next();
        PlmParameterAdapter parameter = (PlmParameterAdapter)ParameterInterfacesServices.getParameterById(context, (String) map.get("id"));
        if (!hasModifyRight(context, parameter))
          editableColumnInfo.add(Boolean.FALSE); //readonly when the object is released or obsolete
        else
          editableColumnInfo.add(Boolean.TRUE); //editable
      }
    }catch (Exception exp)
    {
      exp.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.setTitleCellEditable - exception " + exp.getMessage());
      return exp.getMessage();
    }

    // return String list of boolean
    return editableColumnInfo;
  }
  
  /**
   * Method invoked to determine the editable state of the "Max Value" Column (modify right and Range feature supported)
   *
   */
  public Object setMaxValueCellEditable(Context context, String[] args) throws Exception
  {
    StringList editableColumnInfo = new StringList();

    try
    {
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      MapList objectList = (MapList) programMap.get("objectList");
      Iterator mapItr = objectList.iterator();

      while (mapItr.hasNext())
      {
        Map map = (Map) mapItr.next();
        PlmParameterAdapter parameter = (PlmParameterAdapter)ParameterInterfacesServices.getParameterById(context, (String) map.get("id"));
        // The cell is editable only when both conditions hold: the parameter is modifiable and it
        // supports the RANGE feature.
        if (hasModifyRight(context, parameter) && parameter.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE)) 
        {
          editableColumnInfo.add(Boolean.TRUE); /* Can be modified */
        } else {
          editableColumnInfo.add(Boolean.FALSE); /* Can't be modified */
        }
      }
    }catch (Exception exp)
    {
      exp.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.setMaxValueCellEditable - exception " + exp.getMessage());
      return exp.getMessage();
    }

    //return String list of boolean
    return editableColumnInfo;
  }
  
  /**
   * Method invoked to determine the editable state of the "Min Value" Column (modify right and Range feature supported)
   *
   */
  public Object setMinValueCellEditable(Context context, String[] args) throws Exception
  {
    StringList editableColumnInfo = new StringList();
    
    try
    {
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      MapList objectList = (MapList) programMap.get("objectList");
      Iterator mapItr = objectList.iterator();

      while (mapItr.hasNext())
      {
        Map map = (Map) mapItr.next();
        PlmParameterAdapter parameter = (PlmParameterAdapter)ParameterInterfacesServices.getParameterById(context, (String) map.get("id"));
        // Same rule as the max column: the parameter needs both the modify right and the RANGE
        // feature.
        if (hasModifyRight(context, parameter) && parameter.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE)) 
        {
          editableColumnInfo.add(Boolean.TRUE); /* Can be modified */
        } else {
          editableColumnInfo.add(Boolean.FALSE); /* Can't be modified */
        }
      }
    }catch (Exception exp)
    {
      exp.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.setMinValueCellEditable - exception " + exp.getMessage());
      return exp.getMessage();
    }

    //return String list of boolean
    return editableColumnInfo;
  }

  /**
   * Method invoked to set 'Tolerance Precision' edition properties (editable if the parameter is not an Objective and has modify right)
   *  
   */
  public Object setTolerancePrecisionCellEditable(Context context, String[] args) throws Exception
  {
    StringList editableColumnInfo = new StringList();
    try
    {
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      MapList objectList = (MapList) programMap.get("objectList");
      Iterator mapItr = objectList.iterator();
      
      while (mapItr.hasNext())
      {
        Map objMap = (Map) mapItr.next();
        PlmParameterAdapter parameter = (PlmParameterAdapter)ParameterInterfacesServices.getParameterById(context, (String) objMap.get("id"));
        IPlmParameterEntity objective = (IPlmParameterEntity)parameter;
        // Objective parameters never get editable tolerance or precision cells, whatever their
        // state.
        if ((objective == null || !objective.isObjective(context)) && hasModifyRight(context, parameter)) 
        {
          editableColumnInfo.add(Boolean.TRUE); /* Can be modified */
        } else {
          editableColumnInfo.add(Boolean.FALSE); /* Can't be modified */
        }
      }
    }catch (Exception exp)
    {
      exp.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.setTolerancePrecisionCellEditable - exception " + exp.getMessage());
      return exp.getMessage();
    }

    //return String list of boolean
    return editableColumnInfo;
  }
//======================================================= END OF Update Methods =====================================================================================================


//===============================================  Default Unit Update Methods ================================================================================================

  /**
   * Method invoked to get the default unit name associated to a specific column and object.
   * Returns the default Unit String
   * 
   */
  public Object getDefaultUnit (Context context, String[] args) throws Exception
  {
    String returnData = null;

    try
    {
      // Common columns names
      String strPVColumn  = "Parameter Value";
      String strMVColumn  = "Minimal Value";
      String strMaVColumn = "Maximal Value";
      
      // Objective matrix Field values
      String strObjProbaColumn   = "ObjectiveProbability";
      String strConfLevelColumn  = "ConfidenceLevel";
      
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      String objectId = (String) programMap.get("objectId");
      String strColumnName = (String) programMap.get("columnName");
      IPlmParameter parameter = ParameterInterfacesServices.getParameterById(context, objectId);
      // Column names are matched exactly and are case-sensitive. Any other column returns null,
      // and a missing columnName throws.
      if (strColumnName.equals(strPVColumn) || strColumnName.equals(strMVColumn) || strColumnName.equals(strMaVColumn)) {
        IKweUnit unit = parameter.getDisplayUnit(context);
        if (unit != null) {
          returnData = unit.getNLSName(context);
        }
      } else if (strColumnName.equals(strObjProbaColumn)) {
        IKweUnit unit = ((IPlmParameterEntity)parameter).getObjectiveProbabilityUnit(context);
        if (unit != null) {
          returnData = unit.getNLSName(context);
        }
      } else if (strColumnName.equals(strConfLevelColumn)) {
        IKweUnit unit = ((IPlmParameterEntity)parameter).getConfidenceLevelUnit(context);
        if (unit != null) {
          returnData = unit.getNLSName(context);
        }
      }
    }catch(Exception exp)
    {
      exp.printStackTrace();
      System.out.println("emxParameterEdit_mxJPO.getDefaultUnit - exception" + exp.getMessage());
      throw exp;
    }
    return returnData;
  }
//===============================================  END OF Default Unit Update Methods ================================================================================================

//============================================= Setter Methods =======================================================================================================================
  /**
   * Sets the "Simple Value" upon correct input from the user.
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setParameterValue (Context context, String[] args) throws Exception {
    try
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        String strParamId = (String) paramMap.get("objectId");
        String strNewValue = (String) paramMap.get("New Value");
        IPlmParameterDisplay parameter;
        if (!strParamId.isEmpty()) {
          parameter = new PlmParameterProxy(context, strParamId);
          if (null != strNewValue && !strNewValue.isEmpty()) {
            IKweType dimension = ((IPlmParameter)parameter).getDimension(context);
            if (PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean")) {
              boolean boolValue = false;
              String locStrNewValue = strNewValue.toUpperCase();
              // The comparison is case-insensitive because the input is upper-cased first. Any
              // word not in this list, for example "yes", is stored as false rather than rejected.
              if (locStrNewValue.equals("TRUE")  || locStrNewValue.equals("VRAI")     ||
                  locStrNewValue.equals("VERDADERO") || locStrNewValue.equals("WAHR") ||
                  locStrNewValue.equals("\u771f")) // Chinese "true"
              {
                boolValue = true;
              }
              parameter.valuateForDisplay(context, boolValue);
            } else if (PlmParameterPrivateServices.isaKindOf(context, dimension, "String")) {
              parameter.valuateForDisplay(context, strNewValue);
            } else if (PlmParameterPrivateServices.isaKindOf(context, dimension, "Integer")) {
              // Integer dimensions go through Integer.parseInt, so inputs such as "1.5" or "12 mm"
              // throw NumberFormatException. That exception reaches the catch below and is
              // rethrown.
              parameter.valuateForDisplay(context, Integer.parseInt(strNewValue));
            } else { // must be a Real number
              // Real values keep only the first space-separated token, so "12.5 mm" is stored as
              // 12.5 through valuateForDisplay. The typed unit text is ignored.
              parameter.valuateForDisplay(context, Double.parseDouble(strNewValue.split(" ")[0]));
            }
          }
          else // New Value empty 
          {
            // An empty or missing new value clears the simple value instead of leaving it as it
            // was.
            parameter.unset(context);
          }
        }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit.setParameterValue Error = ");
      exp.printStackTrace();
      throw exp;
    }
    return 0;
  }
  
  /** Sets the min value, keeping the existing max value and status
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setParameterValueMin (Context context, String[] args) throws Exception {
    try
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        String strParamId = (String) paramMap.get("objectId");
        String strNewValue = (String) paramMap.get("New Value");
        IPlmParameterDisplay parameter;
        if (!strParamId.isEmpty()) {
          parameter = new PlmParameterProxy(context, strParamId);
          if (null != strNewValue && !strNewValue.isEmpty()) {
            // "3 mm" becomes 3.0 here. An empty input leaves the whole range untouched; it never
            // clears the bound.
            String strNewMinValue = strNewValue.split(" ")[0];  // separate value from unit
            // Get existent status from Value Min and set Min only
            PLMParm_RangeStatus minStatus = parameter.getMinStatus(context);
            // Default status is "Inclusive"
            if (minStatus == PLMParm_RangeStatus.UNDEFINED) {
              // An undefined min status is turned into INCLUSIVE, so typing a min value always
              // defines that bound. Without this step the new value would be sent with an
              // UNDEFINED status.
              minStatus = PLMParm_RangeStatus.INCLUSIVE;
            }
            double minValue = Double.parseDouble(strNewMinValue);
            // Get also the existing status from Max Value
            PLMParm_RangeStatus existingMaxStatus = parameter.getMaxStatus(context);
            double maxValue = parameter.getMaxValueForDisplay(context);
              
            // Call setRange API method
            parameter.setRangeForDisplay(context, minValue, minStatus, maxValue, existingMaxStatus);
          }
        }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit.setParameterValueMin Error = ");
      exp.printStackTrace();
      throw exp;
    }
    return 0;

  }

  /** Sets the max value, keeping the existing min value and status
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setParameterValueMax (Context context, String[] args) throws Exception {
    try
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        String strParamId = (String) paramMap.get("objectId");
        String strNewValue = (String) paramMap.get("New Value");
        IPlmParameterDisplay parameter;
        if (!strParamId.isEmpty()) {
          parameter = new PlmParameterProxy(context, strParamId);
          if (null != strNewValue && !strNewValue.isEmpty()) {
            String strMax = strNewValue.split(" ")[0];  // separate value from unit
            // Get existent status and value from Min and set Max only
            PLMParm_RangeStatus existingMinStatus = parameter.getMinStatus(context);
            // This mirrors setParameterValueMin: the min end is read and written back unchanged,
            // because setRangeForDisplay always replaces both ends.
            double minValue = parameter.getMinValueForDisplay(context);
            PLMParm_RangeStatus maxStatus = parameter.getMaxStatus(context);
            // Default status is "Inclusive"
            if (maxStatus == PLMParm_RangeStatus.UNDEFINED) {
              maxStatus = PLMParm_RangeStatus.INCLUSIVE;
            }
            double maxValue = Double.parseDouble(strMax);
            // Call setRange API method
            parameter.setRangeForDisplay(context, minValue, existingMinStatus, maxValue, maxStatus);
          }
        }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit.setParameterValueMax Error = ");
      exp.printStackTrace();
      throw exp;
    }
    return 0;
  }
  
  /** Sets the Tolerance minimum
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   * @return 0
   *
   */
  public static int setParameterToleranceMin (Context context, String[] args) throws Exception {
    return _setParameterTolerancePrecisionMinMax(context, args, true, true);
  }
  
  /** Sets the Tolerance maximum 
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   * @return 0
   *
   */
  public static int setParameterToleranceMax (Context context, String[] args) throws Exception {
    return _setParameterTolerancePrecisionMinMax(context, args, false, true);
  }

  /** Sets the Precision minimum
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setParameterPrecisionMin (Context context, String[] args) throws Exception {
    return _setParameterTolerancePrecisionMinMax(context, args, true, false);
  }

  /** Sets the Precision maximum
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setParameterPrecisionMax (Context context, String[] args) throws Exception {
    return _setParameterTolerancePrecisionMinMax(context, args, false, false);
  }

  /** Sets the Tolerance/Precision minimum or maximum value when a non empty value is given
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @param isMin : true for 'Min' processing, false for 'Max' processing
   * @param isTolerance : true for 'Tolerance' processing, false for 'Precision' processing
   * @throws Exception if the operation fails.
   * @return 0
   *
   */
  public static int _setParameterTolerancePrecisionMinMax (Context context, String[] args, boolean isMin, boolean isTolerance) throws Exception {

    try
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        String strParamId = (String) paramMap.get("objectId");
        String strNewValue = (String) paramMap.get("New Value");
        IPlmParameter parameter;
        // The objectId must be present, since isEmpty on null throws. An empty id does nothing.
        if (!strParamId.isEmpty()) {
          parameter = ParameterInterfacesServices.getParameterById(context, strParamId);

          if (null != strNewValue && !strNewValue.isEmpty()) {
            // The input is split on single spaces, so "5 %" gives the value "5" and the unit "%",
            // and "5 mm" gives the value 5.0 with the unit "mm". Any unit other than "%" is read
            // and then dropped, so "5 mm" is stored as an absolute value, not as a percentage.
            String[] locStrSplit = strNewValue.split(" "); // separate value from unit
            String strNewTPMValue = locStrSplit[0];   // Value
            String strTPMUnit     = locStrSplit.length > 1 ? locStrSplit[1] : null; // Get unit (i.e "%")
            if (null == strTPMUnit)
            {
              try 
              {
                // This parse only tests whether the value is already a bare number. The real parse
                // happens below, after any trailing "%" has been removed.
                Double.parseDouble(strNewTPMValue);   // the "%" may be stuck to the value
              }
              catch (NumberFormatException exc)
              {
                System.out.println("emxParameterEdit._setParameterTolerancePrecisionMinMax: Seized value is not a parsable number - Error = ");
                exc.printStackTrace();
                // Check if the seized value contains a % symbol at the end
                locStrSplit         = strNewTPMValue.split("%");
                // "5%" fails the test parse and ends with '%', so it becomes the value "5" with
                // the unit "%". Any other text that does not parse, such as "abc", rethrows the
                // NumberFormatException to the caller.
                if ('%' == strNewTPMValue.charAt(strNewTPMValue.length() - 1))
                {
                  strNewTPMValue = locStrSplit[0];
                  strTPMUnit     = "%";
                }
                else
                  throw exc;  // not a % input
              }
            }
            // A percentage is recognised only when the unit token is exactly "%". With no unit at
            // all, the value is taken as absolute.
            boolean isPercent   = (null == strTPMUnit)  ? false  : strTPMUnit.equals("%");  // check the unit
            double dNewTPMValue = Double.parseDouble(strNewTPMValue);
            ((PlmParameterAdapter)parameter).setTolerancePrecisionForDisplay( context
                                                                            , dNewTPMValue
                                                                            , isMin
                                                                            , isTolerance
                                                                            , isPercent);
          }
        }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit._setParameterTolerancePrecisionMinMax Error = ");
      exp.printStackTrace();
      throw exp;
    }
    return 0;


  }
  
  /** Sets the Name of the selected parameter 
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setParameterName (Context context, String[] args) throws Exception {
    try
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        String strParamId = (String) paramMap.get("objectId");
        String strNewTitle = (String) paramMap.get("New Value");
        IPlmParameter parameter;
        if (!strParamId.isEmpty()) {
          parameter = ParameterInterfacesServices.getParameterById(context, strParamId);
     
          // An empty or missing title is ignored, so the title is never cleared here.
          if (null != strNewTitle && !strNewTitle.isEmpty()) {
             parameter.setTitle(context, strNewTitle);
          }
        }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit.setParameterName Error = ");
      exp.printStackTrace();
      throw exp;
    }
    return 0;
  }

  /** Sets the Priority of the selected parameter 
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setParameterPriority (Context context, String[] args) throws Exception {
    try
    {
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      HashMap paramMap   = (HashMap) programMap.get("paramMap");
      String strParamId  = (String) paramMap.get("objectId");
      String strNewPrio  = (String) paramMap.get("New Value");
      //
      if (!strParamId.isEmpty())
      {
        IPlmParameterEntity parameter;
        parameter = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, strParamId);
        //
        parameter.setParameterPriority(context, strNewPrio); // set new priority - enumeration
      }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit.setParameterPriority Error = " + exp.getMessage());
      throw exp;
    }
    return 0;
  }

  /** Sets the Objective Probability of the selected parameter (Direct Objective Matrix Modification)
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setObjectiveProbability (Context context, String[] args) throws Exception {
    try
    {
      HashMap programMap     = (HashMap) JPO.unpackArgs(args);
      HashMap paramMap       = (HashMap) programMap.get("paramMap");
      String strParamId      = (String) paramMap.get("objectId");
      String strNewProb      = (String) paramMap.get("New Value");
      //
      if (!strParamId.isEmpty())
      {
        IPlmParameterEntity parameter;
        parameter = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, strParamId);
        //
        IKweUnit unit = parameter.getObjectiveProbabilityUnit(context);
        // The input must be a bare number, because there is no unit splitting here. "95 %" or an
        // empty value throws, and null throws NullPointerException. The parameter's current unit
        // is kept.
        parameter.setObjectiveProbability(context, Double.valueOf(strNewProb), unit); // set new probability value
      }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit.setObjectiveProbability Error = " + exp.getMessage());
      throw exp;
    }
    return 0;
  }

  /** Sets the Confidence Level of the selected parameter (Direct Objective Matrix Modification)
   * @param context the eMatrix <code>Context</code> object
   * @param args list of arguments
   * @throws Exception if the operation fails.
   *
   */
  public static int setConfidenceLevel (Context context, String[] args) throws Exception {
    try
    {
      HashMap programMap     = (HashMap) JPO.unpackArgs(args);
      HashMap paramMap       = (HashMap) programMap.get("paramMap");
      String strParamId      = (String) paramMap.get("objectId");
      String strNewLevel     = (String) paramMap.get("New Value");
      //
      if (!strParamId.isEmpty())
      {
        IPlmParameterEntity parameter;
        parameter = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, strParamId);
        //
        IKweUnit unit = parameter.getConfidenceLevelUnit(context);
        // As with the probability, the input must be a bare number, and the current confidence
        // level unit is reused.
        parameter.setConfidenceLevel(context, Double.valueOf(strNewLevel), unit); // set new confidence value
      }
    }
    catch (Exception exp)
    {
      System.out.println("emxParameterEdit.setConfidenceLevel Error = " + exp.getMessage());
      throw exp;
    }
    return 0;
  }

//=========================================================== END OF Setter Methods ======================================================================================================

//=========================================================== Tool Methods ===============================================================================================================
  /**
   * Method invoked to get the widget Ids from the Objectlist returned by the Column
   * Returns an ArrayList of String
   */
  private static ArrayList<String> getListOfObjectIDs(String[] args) throws Exception{
    // A missing objectList gives an empty list. Rows without an "id" add null, so the positions
    // still match objectList.
    ArrayList<String> alIDsList = new ArrayList<String>();
    HashMap programMap = (HashMap) JPO.unpackArgs(args);
    MapList objectList = (MapList) programMap.get("objectList");
    if (objectList != null) {
      // The getters rely on this order, because each column value must line up with the row at the
      // same index.
      for (int i = 0; i < objectList.size(); i++) {
        Map mpParameters = (Map) objectList.get(i);
        String strParamId = (String) mpParameters.get("id");
        alIDsList.add(strParamId);
      }
    }
    return alIDsList;
 }


  /**
   * ... Allows to validate if the "Simple Value" attribute is readonly or not. 
   * @param context the eMatrix <code>Context</code> object
   * @param parameter the IPlmParameter
   * @return boolean true if editable, otherwise false
   * @throws Exception if the operation fails.
   *
   */
  public boolean isValueEditable (Context context, IPlmParameter parameter) throws Exception {
    boolean bEditable = false;
    try
    {
      if (((PlmParameterAdapter)parameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.SIMPLE_VALUE)) {                /* Simple Value feature is supported ?*/
        bEditable = true;
        IPlmParameterEntity objective = (IPlmParameterEntity)parameter;
        // Objective parameters allow editing of the simple value only when their objective type is
        // exactly "Target". Every other objective type is read-only.
        if (objective != null && objective.isObjective(context)) {                                                      /* Objective based parameter ? */
          String strObjType = objective.getObjectiveType(context);
          if (!strObjType.equals("Target")) {
            bEditable = false;
          }
        }
      }
    } catch (Exception exp) {
      exp.printStackTrace();
      throw exp;
    }
    return bEditable;
  }
  
/**
 * ... Checks if the selected parameter has Modify right or not	
 * 
 * @param context
 *            the ENOVIA Context
 * @param parameter
 *            the parameter to check
 * @return boolean boolean value.
 *
 */
  private static boolean hasModifyRight (Context context, PlmParameterAdapter parameter) {
    boolean result = false;
    try {
      // Rights depend only on the lifecycle state, never on ownership. Any state other than
      // "Released" or "Obsolete" allows modification.
      String strCurrentState = parameter.getInfo(context, "current");
      // Owner or not, give access to the user unless the related parameter is in released or in obsolete state
      result = !(strCurrentState.equals("Released") || strCurrentState.equals("Obsolete"));
    } catch (MatrixException ex) {
      // A MatrixException while reading the state leaves the result false, so the parameter is
      // treated as read-only.
      ex.printStackTrace();
    }
    return result;
  }    

//========================================================= END OF Tool Methods ==========================================================================================================
}
