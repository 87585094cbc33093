/*
 * Renders the HTML fields of a parameter form and writes the posted values back onto the parameter
 * object. The getter callbacks build fragments for the dimension, display unit, role, objective
 * and value fields, and the setter callbacks read the same names back from requestMap. The field
 * names written into the HTML, such as Value, Min, minIncluded, MultiValueSet, ToleranceMin and
 * ObjType, are the keys the setters look up, so both sides must change together. The mode text
 * decides editability: view locks fields, while the creation forms start empty and editable.
 */
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.IFormattedStringParameter;
import com.lanvebex.parameter_interfaces.IPlmParameter;
import com.lanvebex.parameter_interfaces.IPlmParameterDisplay;
import com.lanvebex.parameter_interfaces.IPlmParameterEntity;
import com.lanvebex.parameter_interfaces.IPlmParameterTolerancePrecision;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus;
import com.lanvebex.parameter_interfaces.PLMParm_ValuationStatus;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameter;
import com.lanvebex.parameter_modeler.PlmParameterAdapter;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterProxy;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.lanvebex.parameter_ui.PlmParameterJPOServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * Class with basic behaviour for Parameter creation Form.
 * @exclude
 *
 */
public class emxParameterCreation_mxJPO
{
	/**
	 * Default constructor.
	 * @exclude
	 */
	public emxParameterCreation_mxJPO (Context context, String[] args)
			throws Exception
	{
	}

	/**
	 * This method will return the default Parameter dimensions list,
	 * completed with the given dimension when it is not part of it.
	 * 
	 * @param context
	 * @param dimension
	 * @return default dimensions list
	 * @throws Exception
	 *             if something goes wrong
	 */
	private static StringList getDefaultTypesList(
			Context context,
			String dimension
			)
			throws Exception
	{
		// Starts empty so the variable exists for the catch block; the real list replaces it on
		// the next step.
		StringList defaultTypesList
			= new StringList();

		try
		{
			// The default magnitudes are the dimensions offered directly in the Dimension combo;
			// getInterfacesList uses the same list to exclude them from its dialog.
			defaultTypesList
				= PlmParameterPrivateServices.getDefaultMagnitudes(context);

			// The given dimension is added only when it is non-null, non-empty and not already
			// present. Example: defaults [A, B] with "C" gives [A, B, C], with "A" gives [A, B],
			// and with null gives [A, B]. This guarantees that an existing parameter's dimension
			// always appears in its combo.
			if ((null != dimension)
						&& (!dimension.isEmpty())
						&& (-1 == defaultTypesList.indexOf(dimension)))
			{
				defaultTypesList.addElement(dimension);
			}

			return defaultTypesList;
		}
		catch (Exception that_exception)
		{
			// The stack trace is printed and the same exception is rethrown, so callers still see
			// the original failure.
			that_exception.printStackTrace();

			throw that_exception;
		}
	}


//PROGRAM METHODS
	/**
	 * Query callback method of Interfaces table.
	 * 
	 * @param context
	 * @param args
	 * @return interface list
	 * @throws Exception
	 */
	@ProgramCallable
	public static MapList getInterfacesList (
			Context context,
			String[] args
			)
			throws Exception
	{
		// Each row is a map with two keys: "id" holds the translated label and "id[connection]"
		// holds the internal dimension name. The two column callbacks below read these keys back.
		MapList interfaceList
			= new MapList();

		// Passing null adds no extra entry, so this is the plain default list.
		StringList defaultTypesList
			= emxParameterCreation_mxJPO.getDefaultTypesList(context, null);

		StringList allDimensions
			= PlmParameterPrivateServices.getAllDimensions(context);

		Map dimensionByNls
			= new HashMap();

		StringList dimensionNlsList
			= new StringList();

		// Only dimensions missing from the default list get a row, so the dialog offers just the
		// dimensions the combo lacks.
		for (Object dimensionObject : allDimensions)
		{
			String dimension
				= (String)dimensionObject;

			if (defaultTypesList.indexOf(dimension) < 0)
			{
				// The translated label is both the visible text and the sort key.
				String dimensionNls
					= PlmParameterJPOServices.getDimensionNLS(
							context,
							dimension
							);

				// The map is keyed by label. If two dimensions share a label, the later put wins
				// and both rows carry that one internal name.
				dimensionByNls.put(dimensionNls, dimension);

				dimensionNlsList.add(dimensionNls);
			}
		}

		// Sorting the labels orders the dialog alphabetically by translated name rather than by
		// internal name.
		dimensionNlsList.sort();

		for (Object dimensionNlsObject : dimensionNlsList)
		{
			String dimensionNls
				= (String)dimensionNlsObject;

			Map interfaceRow
				= new HashMap();

			// getTypesListNLS reads this key back as the visible column.
			interfaceRow
				.put("id", dimensionNls);

			// getTypesList reads this key back, so the selected row yields the internal dimension
			// name.
			interfaceRow
				.put("id[connection]", dimensionByNls.get(dimensionNls));

			interfaceList
				.add(interfaceRow);
		}

		return interfaceList;
	}

	/**
	 * Query callback method of interface table.
	 * 
	 * @param context
	 * @param args
	 * @return list of interface display names
	 * @throws Exception
	 */
    public static StringList getTypesListNLS (
    		Context context,
    		String[] args
    		)
            throws Exception
    {
		// Builds the display column of the interface table from the rows in objectList, in row
		// order.
		StringList interfaceList
			= new StringList();

        try
        {
    		Map programMap
    			= (HashMap)JPO.unpackArgs(args);

    		// objectList holds the rows produced by getInterfacesList.
    		MapList objectList
	    		= (MapList)programMap.get("objectList");

    		// A missing objectList yields an empty column instead of failing.
    		if (null != objectList)
    		{
    			for (Object rowObject : objectList)
    			{
					Map row
		    			= (HashMap)rowObject;

					if (null != row)
					{
    					String interfaceName
    						= (String)row.get("id");

		            	// Rows with a null or empty label are skipped, so the result can be
		            	// shorter than objectList.
		            	if ((null != interfaceName) && (!interfaceName.isEmpty()))
		            	{
		            		interfaceList.addElement(interfaceName);
		            	}
					}
    			}
    		}

        }
        catch (Exception that_exception)
        {
			that_exception.printStackTrace();

			throw that_exception;
        }

        return interfaceList;
    }

	/**
	 * Query callback method returning the dimension names of the interface table.
	 * 
	 * @param context
	 * @param args
	 * @return list of dimension names
	 * @throws Exception
	 */
    public static StringList getTypesList (
    		Context context,
    		String[] args
    		)
            throws Exception
    {
		// Same walk as getTypesListNLS, but it collects the internal dimension names stored under
		// "id[connection]".
		StringList interfaceList
			= new StringList();

        try
        {
    		Map programMap
    			= (HashMap)JPO.unpackArgs(args);

    		MapList objectList
	    		= (MapList)programMap.get("objectList");

    		if (null != objectList)
    		{
    			for (Object rowObject : objectList)
    			{
					Map row
		    			= (HashMap)rowObject;

					if (null != row)
					{
    					String dimensionName
    						= (String)row.get("id[connection]");

		            	// Rows without an internal name are skipped, so this column and the label
		            	// column can differ in length.
		            	if ((null != dimensionName) && (!dimensionName.isEmpty()))
		            	{
		            		interfaceList.addElement(dimensionName);
		            	}
					}
    			}
    		}
        }
        catch (Exception that_exception)
        {
			that_exception.printStackTrace();

			throw that_exception;
        }

        return interfaceList;
    }


//HTML display methods
	/**
	 * This method used to return type attribute field.
	 * 
	 * @param context
	 * @param args
	 * @return HTML type attribute
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static String getParameterDimensionHTML (
			Context context,
			String[] args
			)
			throws Exception
	{
		// Builds the Dimension combo and, for a new parameter, a button that opens the dimension
		// picker dialog.
		StringBuffer dimensionBuffer
			= new StringBuffer();

		try
		{
			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map paramMap
				= (HashMap)programMap.get("paramMap");

			String objectId
				= (String)paramMap.get("objectId");

			String dimensionValue
				= "";

			// Without an objectId (a new parameter), dimensionValue stays empty, which unlocks the
			// combo and shows the picker button.
			if (objectId != null)
			{
				IPlmParameter parameter
					= ParameterInterfacesServices.getParameterById(context, objectId);

				IKweType dimensionType
					= parameter.getDimension(context);

				dimensionValue
					= dimensionType.getName();
			}

			// The null check is kept even though dimensionValue starts as an empty string and is
			// only replaced by a type name.
			boolean hasDimension
				= (null != dimensionValue)
					&& (!dimensionValue.isEmpty());

			String onChange
				= "onParameterComboChange(this)";

			// An existing parameter's dimension is shown but locked; it can only be chosen at
			// creation.
			boolean readOnly
				= hasDimension;

			List<PlmParameterJPOServices.ValueNlsPair> dimensionList
				= new ArrayList<PlmParameterJPOServices.ValueNlsPair>();

			// Passing the current dimension guarantees it is listed even when it is not a default
			// magnitude.
			StringList defaultTypesList
				= emxParameterCreation_mxJPO.getDefaultTypesList(context, dimensionValue);

			for (Object dimensionObject : defaultTypesList)
			{
				String dimension
					= (String)dimensionObject;

				// Each option pairs the internal name, used as the posted value, with its
				// translated label.
				dimensionList
					.add(new PlmParameterJPOServices.ValueNlsPair(
							dimension,
							PlmParameterJPOServices.getDimensionNLS(context, dimension)
							));
			}

			// The combo is named "Dimension", the key setParameterDimension reads.
			dimensionBuffer.append(
					PlmParameterJPOServices.buildCombo(
							context,
							"Dimension",
							dimensionList,
							dimensionValue,
							onChange,
							readOnly
							)
					);

			// The picker button appears only when no dimension is set. It opens a modal dialog
			// over the PARInterfaceName table, fills it through getInterfacesList with single
			// selection, and submits to the new-parameter-type page.
			if (!hasDimension)
			{
				dimensionBuffer.append("<input type=\"button\" name=\"btnNewParamType2\" ");
				dimensionBuffer.append("value=\"...\" onclick=\"javascript:showModalDialog('");
				dimensionBuffer.append("../parameter/emxParameterDialog.jsp");
				dimensionBuffer.append("?table=");
				dimensionBuffer.append("PARInterfaceName");
				dimensionBuffer.append("&amp;CancelButton=true");
				dimensionBuffer.append("&amp;headerRepeat=0");
				dimensionBuffer.append("&amp;pagination=0");
				dimensionBuffer.append("&amp;");
				dimensionBuffer.append("program=emxParameterCreation:getInterfacesList");
				dimensionBuffer.append("&amp;selection=single");
				dimensionBuffer.append("&amp;SubmitURL=../parameter/");
				dimensionBuffer.append("emxParameterSubmitNewParamType.jsp");
				dimensionBuffer.append("', 850, 630, true)\"/>");
			}
		}
		catch (Exception that_exception)
		{
			// The message is logged and the exception rethrown, so the form still reports the
			// failure.
			System.out.println("emxParameterCreation.getParameterTypeHTML Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return dimensionBuffer.toString();
	}

	/**
	 * This method use to display DisplayUnit field.
	 * 
	 * @param context
	 * @param args
	 * @return HTML for DisplayUnit field.
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static String getDisplayUnitHTML (
			Context context,
			String[] args
			)
			throws Exception
	{
		// Builds the DisplayUnit combo. Both the list of units and the preselected symbol depend
		// on mode and on the parameter's dimension.
		StringBuffer htmlBuffer
			= new StringBuffer();
		
		try
		{
			IKweDictionary dictionary
				= KweInterfacesServices.getKweDictionary();

			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map paramMap
				= (HashMap)programMap.get("paramMap");

			Map requestMap
				= (HashMap)programMap.get("requestMap");

			String objectId
				= (String)paramMap.get("objectId");

			String mode
				= (String)requestMap.get("mode");

			// A missing mode is treated as "create", unlike getDynamicFieldHTML, which defaults to
			// "creation".
			if ((null == mode) || (mode.isEmpty()))
			{
				mode
					= "create";
			}

			// Every mode other than create needs an objectId; otherwise an exception is thrown
			// before any HTML is built.
			if ((!mode.equals("create")) && (objectId == null))
			{
				throw new Exception("An ObjectID is missing in order to display this PLM Parameter's DisplayUnit attribute");
			}

			// The combo stays locked until a unit is found, so a parameter without a display unit
			// gets a read-only combo.
			boolean readOnly
				= true;

			String unitSymbol
				= "";

			IKweType magnitude
				= null;

			// For an existing parameter, the magnitude and the current unit symbol come from the
			// stored object.
			if (objectId != null)
			{
				IPlmParameter parameter
					= ParameterInterfacesServices.getParameterById(context, objectId);

				magnitude
					= parameter.getDimension(context);

				IKweUnit displayUnit
					= parameter.getDisplayUnit(context);

				if (null != displayUnit)
				{
					unitSymbol
						= displayUnit.getSymbol();

					readOnly
						= false;
				}
			}

			String onChange
				= "";

			// Only edit mode hooks a change handler; view and create leave onChange empty.
			if (mode.equals("edit"))
			{
				onChange
					= "onDisplayUnitChangeEvent()";
			}
			else if (mode.equals("view"))
			{
				// View locks the combo even when the parameter has a display unit.
				readOnly
					= true;
			}
			else
			{
				// This branch runs for create and for any mode other than edit and view. It
				// replaces the magnitude with the first default magnitude, so the default list
				// must not be empty.
				magnitude
					= dictionary
						.findType(
								context,
								(String)PlmParameterPrivateServices
									.getDefaultMagnitudes(context)
										.get(0)
										);

				// The preferred unit of that magnitude is preselected and unlocks the combo.
				IKweUnit preferredUnit
					= ParameterInterfacesServices.getPreferredUnit(context, magnitude);

				if (null != preferredUnit)
				{
					unitSymbol
						= preferredUnit.getSymbol();

					readOnly
						= false;
				}
			}

			List<PlmParameterJPOServices.ValueNlsPair> unitList
				= new ArrayList<PlmParameterJPOServices.ValueNlsPair>();

			// Options are the units related to the magnitude in effect, so they follow the branch
			// taken above.
			for (Object unitObject
					: ParameterInterfacesServices.getRelatedUnits(context, magnitude))
			{
				IKweUnit unit
					= (IKweUnit)unitObject;

				String symbol
					= unit.getSymbol();

				String nlsName
					= unit.getNLSName(context);

				// A unit is listed only when it has both a symbol and a translated name; the
				// symbol becomes the posted value.
				if ((null != symbol) && (!symbol.isEmpty())
						&& (null != nlsName) && (!nlsName.isEmpty()))
				{
					unitList
						.add(
								new PlmParameterJPOServices.ValueNlsPair(
										symbol,
										nlsName
										)
							);
				}
			}

			if (mode.equals("edit"))
			{
				// In edit mode, a hidden CurrentDisplayUnit field carries the symbol that was
				// selected when the page was built, next to the combo.
				htmlBuffer.append(
						"<INPUT type=\'hidden\' id=\'CurrentDisplayUnit\' name=\'CurrentDisplayUnit\' value=\'"
							+ unitSymbol + "'/>"
							);
			}

			// The combo posts a unit symbol under "DisplayUnit", which setDisplayUnit resolves
			// with findUnitBySymbol.
			htmlBuffer.append(
					PlmParameterJPOServices.buildCombo(
							context,
							"DisplayUnit",
							unitList,
							unitSymbol,
							onChange,
							readOnly
							)
					);
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.getDisplayUnitHTML Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return htmlBuffer.toString();
	}

	/**
	 * This method use to display role field.
	 * 
	 * @param context
	 * @param args
	 * @return HTML for role field.
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static String getRoleHTML (
			Context context,
			String[] args
			)
			throws Exception
	{
		// Builds the Role text input; it is editable only when the request carries no mode.
		StringBuffer htmlBuffer
			= new StringBuffer();

		try
		{
			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map paramMap
				= (HashMap)programMap.get("paramMap");

			Map requestMap
				= (HashMap)programMap.get("requestMap");

			String objectId
				= (String)paramMap.get("objectId");

			String mode
				= (String)requestMap.get("mode");

			boolean readOnly
				= true;

			String role
				= "";

			// With no mode, the form is a creation form: the input is empty and editable.
			if ((null == mode) || (mode.isEmpty()))
			{
				readOnly
					= false;
			}
			else if (objectId == null)
			{
				// When a mode is given, an objectId is required; without one an exception is
				// thrown.
				throw new Exception("An ObjectID is missing in order to display this PLM Parameter's role attribute");
			}
			else
			{
				// With a mode and an objectId, the stored role is shown and readOnly stays true,
				// whatever the mode's value.
				IPlmParameter parameter
					= ParameterInterfacesServices.getParameterById(context, objectId);

				role
					= parameter.getRole(context);
			}

			// The input is named "Role", the key setRole reads.
			htmlBuffer.append(
					PlmParameterJPOServices.buildInput(
							context,
							"Role",
							role,
							"",
							readOnly,
							false
							)
					);

		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.getRoleHTML Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return htmlBuffer.toString();
	}

	/**
	 * This method will return the Html content depending to the given Parameter.
	 * 
	 * @param context
	 * @param mode
	 * @param cellStyle
	 * @param cellId
	 * @param cellLabel
	 * @param cellContent
	 * @return HTML table row(s) with the label and the content
	 */
	static private String getValueRow (
			Context context,
			String mode,
			String cellStyle,
			String cellId,
			String cellLabel,
			String cellContent
			)
	{
		// Builds the HTML for one labelled field. Only mode "creation" selects the stacked layout
		// and the create* classes; every other mode gets a side-by-side row.
		String rowHtml
			= "";

		// Class names are emitted with their own quotes, and in the non-creation field class there
		// is a leading space inside the concatenated text.
		String labelClass
			= mode.equals("creation")
			? "\"createLabel\""
			: "\"label\"";

		String inputClass
			= mode.equals("creation")
			? "\"createInputField\""
			: " \"field\"";

		String styleAttribute
			= "";

		// The style attribute is added only for a non-empty cellStyle. Callers pass quoted text,
		// for example "'display: none'", which gives " style ='display: none'"; the value "''"
		// gives an empty style.
		if (! cellStyle.isEmpty())
		{
			styleAttribute
				= " style =" + cellStyle;
		}

		rowHtml += "<tr>";

		rowHtml
			+= "<td valign=\'middle\' ";
		rowHtml
			+= "width=\'150\' ";
		// Cell ids derive from cellId, so "Min" produces MinCellId for the label and MinCellEditId
		// for the content.
		rowHtml
			+= "id=\"" + cellId + "CellId\" ";
		rowHtml
			+= "class = " + labelClass + styleAttribute + " >";
		rowHtml
			+= cellLabel;
		rowHtml
			+= "</td>";

		// In creation mode the label row is closed and the content starts a second row, so the
		// label sits above the field. Otherwise both cells share one row.
		if (mode.equals("creation"))
		{
			rowHtml
				+= "</tr>";

			rowHtml
				+= "<tr>";

			rowHtml
				+= "<td valign=\'middle\' ";
			rowHtml
				+= "colspan=\'0\' ";
			rowHtml
				+= "id=\"" + cellId + "CellEditId\" ";
			rowHtml
				+= "class = " + inputClass + styleAttribute + " >";
		}
		else
		{
			rowHtml
				+= "<td valign=\'middle\' ";
			rowHtml
				+= "colspan=\'0\' ";
			rowHtml
				+= "id=\"" + cellId + "CellEditId\" ";
			rowHtml
				+= "class = " + inputClass + styleAttribute + " >";
		}

		rowHtml
			+= cellContent;

		rowHtml
			+= "</td>";

		rowHtml
			+= "</tr>";

		return rowHtml;
	}

	/**
	 * This method handle Extension attribute.
	 * 
	 * @param context
	 * @param args
	 * @return HTML according to extension attribute value.
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static String getDynamicFieldHTML (
			Context context,
			String[] args
			)
			throws Exception
	{
		// Produces the objective section followed by the Values section for one parameter, or
		// empty fields when no objectId is given.
		StringBuffer htmlBuffer
			= new StringBuffer();

		try
		{
			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map requestMap
				= (HashMap)programMap.get("requestMap");

			String mode
				= (String)requestMap.get("mode");

			// A missing mode becomes "creation", the exact text the value helpers and getValueRow
			// compare against.
			if ((null == mode) || (mode.isEmpty()))
			{
				mode
					= "creation";
			}

			Map paramMap
				= (HashMap)programMap.get("paramMap");

			String objectId
				= (String)paramMap.get("objectId");

			IPlmParameterEntity entity
				= null;

			// The parameter is used through its entity interface here, for the objective
			// accessors.
			if (objectId != null)
			{
				entity
					= (IPlmParameterEntity)ParameterInterfacesServices
						.getParameterById(context, objectId);
			}

			// The objective HTML is appended first, so its rows come before the Values heading.
			htmlBuffer.append(
					emxParameterCreation_mxJPO.getParameterObjectiveHTML(
							context,
							entity,
							mode
							)
					);

			// The objectId is passed rather than the entity, so getParameterValuesHTML loads the
			// parameter again.
			htmlBuffer.append(
					emxParameterCreation_mxJPO
						.getParameterValuesHTML(context, objectId, mode)
					);
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.getDynamicFieldHTML Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return htmlBuffer.toString();
	}

	/**
	 * This method used to get all fields related to values.
	 * 
	 * @param context
	 * @param objectId
	 * @param mode
	 * @return HTML of the value fields
	 * @throws Exception
	 */
	private static String getParameterValuesHTML (
			Context context,
			String objectId,
			String mode
			)
			throws Exception
	{
		// Builds the Values heading, then the six value field groups in a fixed order.
		StringBuffer buffer
			= new StringBuffer();

		try
		{
			IPlmParameter parameter
				= null;

			// With no objectId, parameter stays null and each helper renders its creation
			// defaults.
			if (objectId != null)
			{
				parameter
					= ParameterInterfacesServices.getParameterById(context, objectId);
			}

			// The session language picks the locale of every label looked up from
			// emxParameterStringResource.
			String language
				= context.getSession().getLanguage();

			String valuesNls
				= EnoviaResourceBundle
					.getProperty(
							context,
							"emxParameterStringResource",
							new Locale(language),
							"emxParameter.common.Values"
							);

			buffer.append("<tr>");

			// The heading cell spans two columns, matching the label and field cells of the
			// side-by-side rows.
			buffer.append(
					"<td   "
					+ "id = \"ValuesHeadingCellId\" "
					+ "colspan=\"2\"  "
					+ "class = \"heading1\" >"
					+ valuesNls + "</td>"
					);

			buffer.append("</tr>");

			// The order of these appends fixes the row order: valuation type, nominal value,
			// range, multiple values, tolerance, precision.
			buffer.append(
					emxParameterCreation_mxJPO.getValuationTypeField(
							context,
							parameter,
							mode
							)
					);

			buffer.append(
					emxParameterCreation_mxJPO.getNominalValueField(
							context,
							parameter,
							mode
							)
					);

			buffer.append(
					emxParameterCreation_mxJPO.getRangeValueField(
							context,
							parameter,
							mode
							)
					);

			buffer.append(
					emxParameterCreation_mxJPO.getMultiValueField(
							context,
							parameter,
							mode
							)
					);

			buffer.append(
					emxParameterCreation_mxJPO.getToleranceValueField(
							context,
							parameter,
							mode
							)
					);

			buffer.append(
					emxParameterCreation_mxJPO.getPrecisionValueField(
							context,
							parameter,
							mode
							)
					);
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.getParameterValuesHTML Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return buffer.toString();
	}

	/**
	 * This method used to get ValuationType field.
	 * 
	 * @param context
	 * @param parameter
	 * @param mode
	 * @return HTML of the valuation type field
	 * @throws Exception
	 */
	private static String getValuationTypeField (
			Context context,
			IPlmParameter parameter,
			String mode
			)
			throws Exception
	{
		// Builds the valuation type combo. Option values are enum ordinals written as text,
		// followed by a hidden copy of the selected value.
		StringBuffer buffer
			= new StringBuffer();

		String fieldName
			= "ValuationType";

		String language
			= context.getSession().getLanguage();

		String fieldLabel
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common.ValuationType"
						);

		IKweType dimension
			= null;

		// "1" is the creation default. setDynamicFieldHTML maps "1" to SIMPLE and "2" to MULTI, so
		// these ordinals must stay in step with the enum order.
		String selectedValue
			= "1";

		if (null != parameter)
		{
			// For an existing parameter, the selection is the ordinal of its stored valuation
			// type.
			selectedValue
				= String.valueOf(parameter.getValuationType(context).ordinal());

			dimension
				= parameter.getDimension(context);
		}

		List<PlmParameterJPOServices.ValueNlsPair> valuationTypeList
			= new ArrayList<PlmParameterJPOServices.ValueNlsPair>();

		IPlmParameter.PLMParm_ValuationType[]
			valuationTypes
				= IPlmParameter.PLMParm_ValuationType.values();

		// One option per enum constant; its label key ends with the ordinal, for example
		// emxParameter.common.ValuationType.2.
		for (IPlmParameter.PLMParm_ValuationType valuationType : valuationTypes)
		{
			String ordinal
				= String.valueOf(valuationType.ordinal());

			String valuationTypeNls
				= EnoviaResourceBundle
					.getProperty(
							context,
							"emxParameterStringResource",
							new Locale(language),
							"emxParameter.common.ValuationType." + ordinal
							);

			// Valuation type 0 is not offered for string parameters
			if ((!ordinal.equals("0")) || (null == dimension)
							|| (!PlmParameterPrivateServices.isaKindOf(context, dimension, "StringParameter")))
			{
				// Without a dimension, which is the case at creation, every constant is offered.
				valuationTypeList
					.add(new PlmParameterJPOServices.ValueNlsPair(ordinal, valuationTypeNls));
			}
		}

		boolean readOnly
			= false;

		// The valuation type can only be picked at creation; every other mode locks the combo.
		if (!mode.equals("creation"))
		{
			readOnly
				= true;
		}

		String comboHtml
			= PlmParameterJPOServices.buildCombo(
					context,
					fieldName,
					valuationTypeList,
					selectedValue,
					"onValTypeComboChange()",
					readOnly
					);

		// The hidden input ValuationTypeHidden uses the same name, ValuationType, and carries the
		// selected ordinal. setDynamicFieldHTML reads only the first posted value under that name.
		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							"''",
							fieldName,
							fieldLabel,
							comboHtml
									+ "<INPUT type='hidden' id='ValuationTypeHidden' name='"
									+ fieldName + "' value='" + selectedValue + "'/>"
							)
					);

		return buffer.toString();
	}

	/**
	 * This method used to get Nominal value field.
	 * 
	 * @param context
	 * @param parameter
	 * @param mode
	 * @return HTML of the nominal value field
	 * @throws Exception
	 */
	private static String getNominalValueField (
			Context context,
			IPlmParameter parameter,
			String mode
			)
			throws Exception
	{
		// Builds the nominal value field: a three-choice combo for boolean dimensions, otherwise a
		// text input.
		StringBuffer buffer
			= new StringBuffer();

		String fieldName
			= "Value";

		String language
			= context.getSession().getLanguage();

		String fieldLabel
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common.NominalValue"
						);

		String value
			= "";

		// The row is visible by default, which is also the case at creation, when no parameter is
		// given.
		String rowStyle
			= "''";

		IKweType dimension
			= null;

		boolean isValueSet
			= false;

		if (null != parameter)
		{
			IPlmParameter.PLMParm_ValuationType valuationType
				= parameter.getValuationType(context);

			dimension
				= parameter.getDimension(context);

			// Any valuation type other than SIMPLE hides the row; its value is then neither read
			// nor shown.
			if (valuationType != IPlmParameter.PLMParm_ValuationType.SIMPLE)
			{
				rowStyle
					= "'display: none'";
			}
			else
			{
				IPlmParameterDisplay display
					= (IPlmParameterDisplay)parameter;

				// The stored value is read only when it is set, so an unset SIMPLE parameter shows
				// an empty field.
				isValueSet
					= display.isValueSet(context);

				if (isValueSet)
				{
					value
						= display.getValueForDisplay(context).asString();
				}
			}
		}

		boolean readOnly
			= false;

		// Only view locks this field; creation and edit both allow typing.
		if (mode.equals("view"))
		{
			readOnly
				= true;
		}

		String valueHtml;

		// The dimension is known only for an existing parameter, so creation always gets the text
		// input.
		if ((null != dimension)
							&& (PlmParameterPrivateServices.isaKindOf(context, dimension, "BooleanParameter")))
		{
			String trueNls
				= PlmParameterJPOServices.getBooleanNLS(context, "TRUE");

			String falseNls
				= PlmParameterJPOServices.getBooleanNLS(context, "FALSE");

			List<PlmParameterJPOServices.ValueNlsPair> booleanList
				= new ArrayList<PlmParameterJPOServices.ValueNlsPair>();

			// "Empty" is a sentinel option with a blank label; setDynamicFieldHTML treats a posted
			// "Empty" like an empty value and unsets the parameter.
			booleanList
				.add(new PlmParameterJPOServices.ValueNlsPair("Empty", "\t\t\t\t"));

			booleanList
				.add(new PlmParameterJPOServices.ValueNlsPair("TRUE", trueNls));

			booleanList
				.add(new PlmParameterJPOServices.ValueNlsPair("FALSE", falseNls));

			String selectedValue
				= "Empty";

			// When a value is set, its display text becomes the selected option value.
			if (isValueSet)
			{
				selectedValue
					= value;
			}

			valueHtml
				= PlmParameterJPOServices.buildCombo(
						context,
						fieldName,
						booleanList,
						selectedValue,
						"",
						readOnly
						);
		}
		else
		{
			// The plain input is named "Value", the key setDynamicFieldHTML reads for the nominal
			// value.
			valueHtml
				= PlmParameterJPOServices.buildInput(
						context,
						fieldName,
						value,
						"",
						readOnly,
						false
						);
		}

		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							rowStyle,
							fieldName,
							fieldLabel,
							valueHtml
							)
					);

		return buffer.toString();
	}

	/**
	 * This method used to display value included.
	 * 
	 * @param context
	 * @param parameter
	 * @param mode
	 * @return HTML of the range fields
	 * @throws Exception
	 */
	private static String getRangeValueField (
			Context context,
			IPlmParameter parameter,
			String mode
			)
			throws Exception
	{
		// Builds the Min and Max rows. Each row holds a text input and an Included checkbox, both
		// filled from the parameter's range outside creation.
		StringBuffer buffer
			= new StringBuffer();

		boolean readOnly
			= false;

		if (mode.equals("view"))
		{
			readOnly
				= true;
		}

		String language
			= context.getSession().getLanguage();

		String included
			= "Included";

		String includedNls
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common." + included
						);

		String minName
			= "Min";

		String minNls
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common." + minName
						);

		String maxName
			= "Max";

		String maxNls
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common." + maxName
						);

		String minValue
			= "";

		// Both checkboxes start checked, so at creation the bounds default to inclusive.
		String minChecked
			= "checked='true'";

		String maxValue
			= "";

		String maxChecked
			= "checked='true'";

		String rowStyle
			= "''";

		// The range is read only outside creation and only when a parameter exists.
		if (!mode.equals("creation"))
		{
			if (null != parameter)
			{
				// Parameters whose adapter does not support the RANGE feature get both rows
				// hidden.
				if (((PlmParameterAdapter)parameter)
						.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE))
				{
					IPlmParameterDisplay display
						= (IPlmParameterDisplay)parameter;

					PLMParm_RangeStatus minStatus
						= display.getMinStatus(context);

					double minDisplayValue
						= display.getMinValueForDisplay(context);

					PLMParm_RangeStatus maxStatus
						= display.getMaxStatus(context);

					double maxDisplayValue
						= display.getMaxValueForDisplay(context);

					// An UNDEFINED bound leaves its field empty. Example: min 0 INCLUSIVE shows
					// "0.0" checked, and an UNDEFINED max shows an empty field unchecked.
					if (minStatus != PLMParm_RangeStatus.UNDEFINED)
					{
						minValue
							= String.valueOf(minDisplayValue);
					}

					if (maxStatus != PLMParm_RangeStatus.UNDEFINED)
					{
						maxValue
							= String.valueOf(maxDisplayValue);
					}

					// Any status other than INCLUSIVE, including UNDEFINED, leaves the checkbox
					// unchecked.
					if (minStatus != PLMParm_RangeStatus.INCLUSIVE)
					{
						minChecked
							= "";
					}

					if (maxStatus != PLMParm_RangeStatus.INCLUSIVE)
					{
						maxChecked
							= "";
					}
				}
				else
				{
					rowStyle
						= "'display: none'";
				}
			}
		}

		String disabled
			= "";

		// The disabled flag covers the raw checkbox, because only the text input goes through
		// buildInput with readOnly.
		if (readOnly)
		{
			disabled
				= "disabled";
		}

		// The checkbox is named minIncluded. setDynamicFieldHTML looks only for the name's
		// presence, and browsers post a checkbox only when it is checked.
		String minHtml
			= PlmParameterJPOServices.buildInput(
					context,
					minName,
					minValue,
					"",
					readOnly,
					false
					)
				+ "<INPUT type='checkbox' id='minIncludedId' name='minIncluded' "
				+ minChecked + " " + disabled + "/>";

		// The Included label is tied to the checkbox by id, so clicking the text toggles the box.
		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							rowStyle,
							minName,
							minNls,
							minHtml
									+ "<label for='minIncludedId'>" + includedNls + "</label>"
							)
					);

		String maxHtml
			= PlmParameterJPOServices.buildInput(
					context,
					maxName,
					maxValue,
					"",
					readOnly,
					false
					)
				+ "<INPUT type='checkbox' id='maxIncludedId' name='maxIncluded' "
				+ maxChecked + " " + disabled + "/>";

		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							rowStyle,
							maxName,
							maxNls,
							maxHtml
							+ "<label for='maxIncludedId'>"+ includedNls + "</label>"
							)
					);

		return buffer.toString();
	}

	/**
	 * This method used to display values of parameter
	 * 
	 * @param context
	 * @param parameter
	 * @param mode
	 * @return HTML of the multiple values field
	 * @throws Exception
	 */
	private static String getMultiValueField (
			Context context,
			IPlmParameter parameter,
			String mode
			)
			throws Exception
	{
		// Builds the list of authorized or multiple values: a select list, a hidden field with all
		// values joined by pipes, and add and remove controls.
		StringBuffer buffer
			= new StringBuffer();

		String valueControl
			= "";

		String fieldName
			= "MultiValue";

		String language
			= context.getSession().getLanguage();

		String fieldLabel
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common.Values"
						);

		try
		{
			String rowStyle
				= "''";

			StringList values
				= new StringList();

			if (null != parameter)
			{
				// The row stays visible when the adapter supports either authorized values or
				// multiple values; otherwise it is hidden.
				if ((((PlmParameterAdapter)parameter)
							.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.AUTH_VALUES))
									|| (((PlmParameterAdapter)parameter)
											.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.MULTI_VALUES)))
				{
					IPlmParameterDisplay display
						= (IPlmParameterDisplay)parameter;

					IKweList valueList
						= null;

					// A SIMPLE parameter lists its authorized values; any other valuation type
					// lists its multiple values.
					if (parameter.getValuationType(context)
									== IPlmParameter.PLMParm_ValuationType.SIMPLE)
					{
						valueList
							= display.getAuthorizedValuesForDisplay(context);
					}
					else
					{
						valueList
							= display.getMultiValuesForDisplay(context);
					}

					// IKweList positions are 1-based, hence the loop from 1 through GetSize
					// inclusive.
					for (int position
								= 1; position <= valueList.GetSize(); position++)
					{
						values
							.add(valueList.GetItem(position).asString());
					}
				}
				else
				{
					rowStyle
						= "'display: none'";
				}
			}

			String disabled
				= "";

			// View disables the select list and both buttons.
			if (mode.equals("view"))
			{
				disabled
					= "disabled='disabled'";
			}

			valueControl
				+= "<p>";

			valueControl
				+= "<br>";

			// The select list is named MultiValueList and shows two rows at a time.
			valueControl
				+= "<SELECT id='" + fieldName + "List' ";
			valueControl
				+= "name='" + fieldName + "List' ";
			valueControl
				+= "fieldlabel='Multiple values' ";
			valueControl
				+= "size='2 ' ";
			valueControl
				+= "style='width:14em' ";
			valueControl
				+= "value='' ";
			valueControl
				+= disabled + " ";
			valueControl
				+= "onchange='onChangeValue(this)' ";
			valueControl
				+= ">";

			// An "Empty" option with a blank label always comes first, even when there are no
			// values.
			valueControl
				+= "<OPTION value='Empty'>"; 

			valueControl
				+= "\t\t\t\t"; 
			
			valueControl
				+= " </OPTION>";

			String valueSet
				= "";

			// Stored values are listed only outside creation, so a new parameter starts with just
			// the placeholder.
			if (!mode.equals("creation"))
			{
				for (Object valueObject : values)
				{
					String option
						= (String)valueObject;

					// Values are HTML-escaped, and single quotes become &#39;, because the
					// attributes here are delimited by single quotes.
					String optionHtml
						= PlmParameterJPOServices.escapeHtml(option).replace("'", "&#39;");

					valueControl
						+= "<OPTION value='"
							+ optionHtml + "'>"
							+ optionHtml + "</OPTION>";

					// Each value is prefixed with a pipe, so [1.5, 2.0] gives "|1.5|2.0". The
					// StringTokenizer in setDynamicFieldHTML skips the empty leading token, but a
					// value that itself contains "|" would be split into two items on save.
					valueSet
						+= "|" + option;

				}
			}

			valueControl
				+= "</SELECT>";

			valueControl
				+= "</br>";

			valueControl
				+= "</p>";

			// The hidden MultiValueSet field is the one setDynamicFieldHTML reads to rebuild the
			// value list; the select list itself is not read there.
			valueControl
				+= "<INPUT type='hidden' "
					+ "name='" + fieldName + "Set' "
					+ "id='" + fieldName + "Set' "
					+ "value='" + PlmParameterJPOServices.escapeHtml(valueSet).replace("'", "&#39;") + "' />";

			valueControl
				+= "<p>";

			valueControl
				+= "<br>";

			// The entry input beside the buttons is locked in view mode, matching the disabled
			// buttons.
			valueControl
				+= PlmParameterJPOServices.buildInput(
						context,
						"MultiValue",
						"",
						"",
						mode.equals("view"),
						false
						);

			// The + and - buttons call the onAddValue and onRemoveValue page functions.
			valueControl
				+= "<INPUT type='button' "
					+ "id='" + fieldName + "AddButton' "
					+ "name='" + fieldName + "AddButton' "
					+ "onClick='onAddValue(this)' "
					+ "value='+' "
					+ "style='padding-left:10px' " + disabled + "/>";

			valueControl
				+= "<INPUT type='button' "
					+ "id='" + fieldName + "RemoveButton' "
					+ "name='" + fieldName + "RemoveButton' "
					+ "onClick='onRemoveValue(this)' "
					+ "value='-' "
					+ "style='padding-left:10px' " + disabled + "/>";

			valueControl
				+= "</br>";

			valueControl
				+= "</p>";

			buffer
				.append(
						emxParameterCreation_mxJPO.getValueRow(
								context,
								mode,
								rowStyle,
								fieldName,
								fieldLabel,
								valueControl
								)
						);
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.getMultiValueField Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return buffer.toString();
	}

	/**
	 * This method used to display tolerance value.
	 * 
	 * @param context
	 * @param parameter
	 * @param mode
	 * @return HTML of the tolerance fields
	 * @throws Exception
	 */
	private static String getToleranceValueField (
			Context context,
			IPlmParameter parameter,
			String mode
			)
			throws Exception
	{
		// Builds the ToleranceMin and ToleranceMax rows, filled only when the parameter has a set
		// tolerance.
		StringBuffer buffer
			= new StringBuffer();

		boolean readOnly
			= false;

		if (mode.equals("view"))
		{
			readOnly
				= true;
		}

		String language
			= context.getSession().getLanguage();

		String toleranceMinName
			= "ToleranceMin";

		String toleranceMinNls
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common." + toleranceMinName
						);

		String toleranceMaxName
			= "ToleranceMax";

		String toleranceMaxNls
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common." + toleranceMaxName
						);

		String toleranceMinValue
			= "";

		String toleranceMaxValue
			= "";

		String rowStyle
			= "''";

		// At creation both inputs stay empty and visible.
		if (!mode.equals("creation"))
		{
			if (null != parameter)
			{
				// An adapter without the TOLERANCE_PRECISION feature gets both rows hidden.
				if ((((PlmParameterAdapter)parameter)
						.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.TOLERANCE_PRECISION)))
				{
					IPlmParameterTolerancePrecision tolerancePrecision
						= (IPlmParameterTolerancePrecision)parameter;

					PLMParm_TolerancePrecisionStatus toleranceStatus
						= tolerancePrecision.getToleranceStatus(context);

					double toleranceMin
							= tolerancePrecision.getToleranceMinForDisplay(context);

					double toleranceMax
						= tolerancePrecision.getToleranceMaxForDisplay(context);

					// The bounds are shown only when the status is ISSET; otherwise the fields
					// stay empty.
					if (toleranceStatus._isSetStatus
									== PLMParm_TolerancePrecisionStatus.TolerancePrecisionStatus.ISSET)
					{
						toleranceMinValue
							= String.valueOf(toleranceMin);

						toleranceMaxValue
							= String.valueOf(toleranceMax);

						// Percentage tolerances get " %" appended. For example, 0.5 is shown as
						// "0.5 %", which _setTolerancePrecisionMinMax later splits at the space.
						if (toleranceStatus._percentageStatus
									== PLMParm_TolerancePrecisionStatus.PercentageStatus.PERCENTAGE)
						{
							toleranceMinValue
								= toleranceMinValue.concat(" %");

							toleranceMaxValue
								= toleranceMaxValue.concat(" %");
						}
					}
				}
				else
				{
					rowStyle
						= "'display: none'";
				}
			}
		}

		// The row and input share the names ToleranceMin and ToleranceMax, which
		// setDynamicFieldHTML reads.
		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							rowStyle,
							toleranceMinName,
							toleranceMinNls,
							PlmParameterJPOServices.buildInput(
									context,
									toleranceMinName,
									toleranceMinValue,
									"",
									readOnly,
									false
									)
							)
					);

		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							rowStyle,
							toleranceMaxName,
							toleranceMaxNls,
							PlmParameterJPOServices.buildInput(
									context,
									toleranceMaxName,
									toleranceMaxValue,
									"",
									readOnly,
									false
									)
							)
					);

		return buffer.toString();
	}

	/**
	 * This method used to display precision value.
	 * 
	 * @param context
	 * @param parameter
	 * @param mode
	 * @return HTML of the precision fields
	 * @throws Exception
	 */
	private static String getPrecisionValueField (
			Context context,
			IPlmParameter parameter,
			String mode
			)
			throws Exception
	{
		// Mirrors getToleranceValueField for precision: the same feature check, the same ISSET
		// rule and the same " %" suffix.
		StringBuffer buffer
			= new StringBuffer();

		boolean readOnly
			= false;

		if (mode.equals("view"))
		{
			readOnly
				= true;
		}

		String language
			= context.getSession().getLanguage();

		String precisionMinName
			= "PrecisionMin";

		String precisionMinNls
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common." + precisionMinName
						);

		String precisionMaxName
			= "PrecisionMax";

		String precisionMaxNls
			= EnoviaResourceBundle
				.getProperty(
						context,
						"emxParameterStringResource",
						new Locale(language),
						"emxParameter.common." + precisionMaxName
						);

		String precisionMinValue
			= "";

		String precisionMaxValue
			= "";

		String rowStyle
			= "''";

		// At creation both precision inputs stay empty and visible.
		if (!mode.equals("creation"))
		{
			if (null != parameter)
			{
				if ((((PlmParameterAdapter)parameter)
						.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.TOLERANCE_PRECISION)))
				{
					IPlmParameterTolerancePrecision tolerancePrecision
						= (IPlmParameterTolerancePrecision)parameter;

					PLMParm_TolerancePrecisionStatus precisionStatus
						= tolerancePrecision.getPrecisionStatus(context);

					double precisionMin
							= tolerancePrecision.getPrecisionMinForDisplay(context);

					double precisionMax
						= tolerancePrecision.getPrecisionMaxForDisplay(context);

					// Precision bounds are shown only when set; a percentage status gives, for
					// example, "2.0 %".
					if (precisionStatus._isSetStatus
									== PLMParm_TolerancePrecisionStatus.TolerancePrecisionStatus.ISSET)
					{
						precisionMinValue
							= String.valueOf(precisionMin);

						precisionMaxValue
							= String.valueOf(precisionMax);

						if (precisionStatus._percentageStatus
									== PLMParm_TolerancePrecisionStatus.PercentageStatus.PERCENTAGE)
						{
							precisionMinValue
								= precisionMinValue.concat(" %");

							precisionMaxValue
								= precisionMaxValue.concat(" %");
						}
					}
				}
				else
					rowStyle = "'display: none'";
			}
		}

		// The inputs are named PrecisionMin and PrecisionMax, the keys setDynamicFieldHTML reads.
		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							rowStyle,
							precisionMinName,
							precisionMinNls,
							PlmParameterJPOServices.buildInput(
									context,
									precisionMinName,
									precisionMinValue,
									"",
									readOnly,
									false
									)
							)
					);

		buffer
			.append(
					emxParameterCreation_mxJPO.getValueRow(
							context,
							mode,
							rowStyle,
							precisionMaxName,
							precisionMaxNls,
							PlmParameterJPOServices.buildInput(
									context,
									precisionMaxName,
									precisionMaxValue,
									"",
									readOnly,
									false
									)
							)
					);

		return buffer.toString();
	}

	/**
	 * This method used to display 'Objective' parameter fields.
	 * 
	 * @param context
	 * @param entity
	 * @param mode
	 * @return HTML of the objective fields
	 * @throws Exception
	 */
	private static String getParameterObjectiveHTML (
			Context context,
			IPlmParameterEntity entity,
			String mode
			)
			throws Exception
	{
		// Builds the interface type combo, a heading, and the objective rows (type, probability
		// with unit, confidence with unit). The rows are hidden unless the entity is an objective.
		StringBuffer buffer
			= new StringBuffer();

		try
		{
			String language
				= context.getSession().getLanguage();
	
			String objectiveNls
				= EnoviaResourceBundle
					.getProperty(
							context,
							"emxParameterStringResource",
							new Locale(language),
							"emxParameter.Extension.Objective"
							);
	
			String typeNls
				= EnoviaResourceBundle
					.getProperty(
							context,
							"emxParameterStringResource",
							new Locale(language),
							"emxFramework.Basic.Type"
							);
	
			String probabilityNls
				= EnoviaResourceBundle
					.getProperty(
							context,
							"emxParameterStringResource",
							new Locale(language),
							"emxParameter.Objective.Probability"
							);
	
			String confidenceNls
				= EnoviaResourceBundle
					.getProperty(
							context,
							"emxParameterStringResource",
							new Locale(language),
							"emxParameter.Objective.Confidence"
							);
	
			// These internal unit names double as option values; setDynamicFieldHTML passes them
			// back to findUnit.
			String noneUnitName
				= "NONE";
	
			String percentageUnitName
				= "PERCENTAGE";
	
			IKweDictionary dictionary
				= KweInterfacesServices.getKweDictionary();
	
			// The dictionary lookups feed only the translated unit labels.
			IKweUnit noneUnit
				= dictionary
					.findUnit(context, noneUnitName);
	
			IKweUnit percentageUnit
				= dictionary
					.findUnit(context, percentageUnitName);
	
			String noneUnitNls
				= noneUnit
					.getNLSName(context);
	
			String percentageUnitNls
				= percentageUnit
					.getNLSName(context);
	
			List<PlmParameterJPOServices.ValueNlsPair> unitList
				= new ArrayList<PlmParameterJPOServices.ValueNlsPair>();
	
			unitList
				.add(new PlmParameterJPOServices.ValueNlsPair(noneUnitName, noneUnitNls));
	
			unitList
				.add(new PlmParameterJPOServices.ValueNlsPair(percentageUnitName, percentageUnitNls));
	
			String specification
				= "Specification";
	
			String objective
				= "Objective";
	
			// Specification is the default interface type; only an objective entity switches it.
			String interfaceTypeValue
				= specification;
	
			// View locks everything; the checks below can lock more.
			boolean readOnly
				= mode.equals("view");
	
			String objectiveType
				= "Target";
	
			// The objective rows start hidden and stay hidden for a new parameter or a
			// non-objective entity.
			String objectiveStyle
				= "'display: none'";
	
			String probabilityValue
				= "";
	
			String confidenceValue
				= "";
	
			// Both unit combos default to PERCENTAGE.
			String probabilityUnitValue
				= percentageUnitName;
	
			String confidenceUnitValue
				= percentageUnitName;
	
			if (null != entity)
			{
				// Only for an objective entity are the stored type, values and units loaded and
				// the rows shown.
				if (entity.isObjective(context))
				{
					interfaceTypeValue
						= objective;
	
					objectiveType
						= entity.getObjectiveType(context);
	
					objectiveStyle
						= "";
	
					probabilityValue
						= entity.getObjectiveProbability(context).asString();
	
					probabilityUnitValue
						= entity.getObjectiveProbabilityUnit(context).getName();
	
					confidenceValue
						= entity.getConfidenceLevel(context).asString();
	
					confidenceUnitValue
						= entity.getConfidenceLevelUnit(context).getName();
				}
	
				IPlmParameter parameter
					= (IPlmParameter)entity;
	
				// Any valuation type other than SIMPLE locks the objective fields.
				if (parameter.getValuationType(context) != IPlmParameter.PLMParm_ValuationType.SIMPLE)
				{
					readOnly
						= true;
				}
	
				IKweType dimension
					= parameter.getDimension(context);
	
				// Boolean and String dimensions also lock the objective fields.
				if ((PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean"))
									|| (PlmParameterPrivateServices.isaKindOf(context, dimension, "String")))
				{
					readOnly
						= true;
				}
			}
	
			String interfaceTypeName
				= "InterfaceType";
	
			List<PlmParameterJPOServices.ValueNlsPair> interfaceTypeList
				= new ArrayList<PlmParameterJPOServices.ValueNlsPair>();
	
			// Specification has an empty label. The combo posts under InterfaceType, which
			// setDynamicFieldHTML checks for the value "Objective".
			interfaceTypeList
				.add(new PlmParameterJPOServices.ValueNlsPair(specification, ""));
	
			interfaceTypeList
				.add(new PlmParameterJPOServices.ValueNlsPair(objective, objectiveNls));
	
			buffer
				.append(
						PlmParameterJPOServices.buildCombo(
								context,
								interfaceTypeName,
								interfaceTypeList,
								interfaceTypeValue,
								"onInterfaceTypeChange(this)",
								readOnly
								)
						);
	
			buffer
				.append("<tr>");
	
			// The heading cell uses the same style text as the objective rows, so it is hidden and
			// shown with them.
			buffer
				.append(
						"<td "
							+"id=\'ObjHeadingCellId\' "
							+"colspan=\'2\' "
							+"class=\'heading1\' style=" + objectiveStyle + " >"
							+ objectiveNls
							+"</td>"
						);
	
			buffer
				.append("</tr>");
	
			String defaultvalue
				= "";
	
			List<PlmParameterJPOServices.ValueNlsPair> objectiveTypeList
				= new ArrayList<PlmParameterJPOServices.ValueNlsPair>();
	
			// The objective types come from getObjectiveTypeRange; each label key ends with the
			// type name.
			Iterator<?> objectiveTypeIterator
				= PlmParameterJPOServices.getObjectiveTypeRange(context).listIterator();
	
			while (objectiveTypeIterator.hasNext())
			{
				String objectiveTypeName
					= (String)objectiveTypeIterator.next();
	
				String objectiveTypeNls
					= EnoviaResourceBundle
						.getProperty(
								context,
								"emxParameterStringResource",
								new Locale(language),
								"emxParameter.Objective." + objectiveTypeName
								);
	
				objectiveTypeList
					.add(new PlmParameterJPOServices.ValueNlsPair(objectiveTypeName, objectiveTypeNls));
	
				// The current type is preselected only if it is in the range; otherwise
				// defaultvalue stays empty.
				if (objectiveTypeName.equals(objectiveType))
				{
					defaultvalue
						= objectiveTypeName;
				}
			}
	
			String objectiveTypeField
				= "ObjType";
	
			buffer
				.append(
						getValueRow(
								context,
								mode,
								objectiveStyle,
								objectiveTypeField,
								typeNls,
								PlmParameterJPOServices.buildCombo(
										context,
										objectiveTypeField,
										objectiveTypeList,
										defaultvalue,
										"onObjectiveTypeChange(this)",
										readOnly
										)
								)
						);
	
			// defaultvalue is reused as the field name, here "Probability" and later "Confidence",
			// matching the keys setDynamicFieldHTML reads.
			defaultvalue
				= "Probability";
	
			// The value input is followed by a ProbabilityUnit combo whose posted value is a unit
			// name.
			buffer
				.append(
						getValueRow(
								context,
								mode,
								objectiveStyle,
								defaultvalue,
								probabilityNls,
								PlmParameterJPOServices.buildInput(
										context,
										defaultvalue,
										probabilityValue,
										"",
										readOnly,
										false
										)
								+ PlmParameterJPOServices.buildCombo(
										context,
										"ProbabilityUnit",
										unitList,
										probabilityUnitValue,
										"",
										readOnly
										)
								)
						);
	
			defaultvalue
				= "Confidence";
	
			buffer
				.append(
						getValueRow(
								context,
								mode,
								objectiveStyle,
								defaultvalue,
								confidenceNls,
								PlmParameterJPOServices.buildInput(
										context,
										defaultvalue,
										confidenceValue,
										"",
										readOnly,
										false
										)
								+ PlmParameterJPOServices.buildCombo(
										context,
										"ConfidenceUnit",
										unitList,
										confidenceUnitValue,
										"",
										readOnly
										)
								)
						);
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.getParameterObjectiveHTML Error = " + that_exception.getMessage());
	
			throw that_exception;
		}

		return buffer.toString();
	}

	/**
	 * JPO METHOD to valuate range.
	 * 
	 * @param context
	 * @param args
	 *            (args[0] = objectId; args[1] = fieldName)
	 * @return Integer (O = OK, 1 or > NOK)
	 * @throws Exception
	 *             if something goes wrong
	 */
	public int validateRange (Context context, String[] args)
			throws Exception
	{
		// args[1] is the field name being validated; args[0] is the parameter id.
		String fieldName
			= args[1];

		// Fields whose names contain "MultiValue" are accepted without touching the parameter.
		if (! fieldName.contains("MultiValue"))
		{
			PlmParameterAdapter parameterAdapter
				= (PlmParameterAdapter)ParameterInterfacesServices
					.getParameterById(context, args[0]);

			// When the id resolves to no parameter, nothing is enabled, but 0 is still returned.
			if (null != parameterAdapter)
			{
				parameterAdapter
					.enableValue(context);
			}
		}

		// The method always returns 0, so this check never reports a failure.
		return 0;
	}

	/**
	 * JPO method to valuate max value and min value.
	 * 
	 * @param context
	 * @param args
	 *            (args[0] = objectId; args[1] = fieldName)
	 * @return Integer (0 = OK, 1 or > NOK)
	 * @throws Exception
	 *             if something goes wrong
	 */
	public int validateLimitToConnect (Context context, String[] args)
			throws Exception
	{
		// Works like validateRange but enables the minimum or maximum bound, chosen by the field
		// name.
		String fieldName
			= args[1];

		PlmParameterAdapter parameterAdapter
			= (PlmParameterAdapter)ParameterInterfacesServices
				.getParameterById(context, args[0]);

		if (null != parameterAdapter)
		{
			// Matching is by substring through a regex. A name containing both MaxValue and
			// MinValue enables both bounds.
			if ((fieldName.matches(".*MaxValue.*")))
			{
				parameterAdapter
					.enableMaxValue(context);
			}

			if ((fieldName.matches(".*MinValue.*")))
			{
				parameterAdapter
					.enableMinValue(context);
			}
		}

		return 0;
	}

	/**
	 * Internal JPO method to set values according to fields.
	 * 
	 * @param context
	 * @param args
	 * @return 0
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static int setDynamicFieldHTML (
			Context context,
			String[] args
			)
			throws Exception
	{
		// Saves the objective extension, valuation type, nominal value, range, tolerance,
		// precision and value list from the posted form. The order matters, because later steps
		// read the valuation type that earlier steps may have set.
		try
		{
			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map paramMap
				= (HashMap)programMap.get("paramMap");

			Map requestMap
				= (HashMap)programMap.get("requestMap");

			String objectId
				= (String)paramMap.get("objectId");

			// A null or empty objectId skips every write, and the method still returns 0.
			if ((null != objectId) && (!objectId.isEmpty()))
			{
				// The proxy and the parameter are loaded for the same id. Display and range writes
				// go through the proxy; the valuation type, format pattern and tolerance writes go
				// through the parameter.
				PlmParameterProxy proxy
					= new PlmParameterProxy(context, objectId);

				IPlmParameter parameter
					= ParameterInterfacesServices.getParameterById(context, objectId);

				// The objective step runs only when the form posted InterfaceType, which
				// getParameterObjectiveHTML always includes.
				if (requestMap.get("InterfaceType") != null)
				{
					IPlmParameterEntity entity
						= (IPlmParameterEntity)parameter;

					String interfaceType
						= ((String[])requestMap.get("InterfaceType"))[0];

					// When InterfaceType is Objective, the Probability, ProbabilityUnit, ObjType,
					// Confidence and ConfidenceUnit fields must also be posted, because each is
					// indexed at [0].
					if ((null != entity) && (interfaceType.equals("Objective")))
					{
						String probability
							= ((String[])requestMap.get("Probability"))[0];

						String probabilityUnit
							= ((String[])requestMap.get("ProbabilityUnit"))[0];

						String objectiveType
							= ((String[])requestMap.get("ObjType"))[0];

						String confidence
							= ((String[])requestMap.get("Confidence"))[0];

						String confidenceUnit
							= ((String[])requestMap.get("ConfidenceUnit"))[0];

						// The objective extension is set before the objective values are written.
						entity
							.setObjectiveExtension(context);

						entity
							.setObjectiveType(context, objectiveType);

						IKweDictionary dictionary
							= KweInterfacesServices.getKweDictionary();

						// An empty probability leaves the stored one untouched. Otherwise the text
						// is parsed with Double.valueOf and paired with the unit found by its
						// name, such as PERCENTAGE.
						if (probability.length() != 0)
						{
							IKweUnit unit
								= dictionary
									.findUnit(context, probabilityUnit);

							entity
								.setObjectiveProbability(
										context,
										Double.valueOf(probability),
										unit
										);
						}

						// Confidence follows the same rule: it is written only when non-empty.
						if (confidence.length() != 0)
						{
							IKweUnit unit
								= dictionary
									.findUnit(context, confidenceUnit);

							entity
								.setConfidenceLevel(
										context,
										Double.valueOf(confidence),
										unit
										);
						}
					}
					else
					{
						// Any InterfaceType other than Objective, such as Specification, removes
						// the objective extension.
						entity
							.unsetObjectiveExtension(context);
					}
				}

				// The dimension read from the proxy decides, below, how the value, range and list
				// items are parsed.
				IKweType dimension
					= ((IPlmParameter)proxy).getDimension(context);

				String value
					= null;

				String minText
					= null;

				String maxText
					= null;

				String multiValueSet
					= null;

				String toleranceMin
					= null;

				String toleranceMax
					= null;

				String precisionMin
					= null;

				String precisionMax
					= null;

				// The checkbox flags start at 0 and become 1 only when the field is posted.
				int minIncluded
					= 0;

				int maxIncluded
					= 0;

				// Each posted field is taken from the first entry of its String array; absent
				// fields stay null.
				if (requestMap.get("Value") != null)
				{
					value
						= ((String[])requestMap.get("Value"))[0];
				}

				if (requestMap.get("Min") != null)
				{
					minText
							= ((String[])requestMap.get("Min"))[0];
				}

				if (requestMap.get("Max") != null)
				{
					maxText
						= ((String[])requestMap.get("Max"))[0];
				}

				if (requestMap.get("MultiValueSet") != null)
				{
					multiValueSet
						= ((String[])requestMap.get("MultiValueSet"))[0];
				}

				// The presence of minIncluded alone marks the bound inclusive; its posted text is
				// ignored.
				if (requestMap.get("minIncluded") != null)
				{
					minIncluded
						= 1;
				}

				if (requestMap.get("maxIncluded") != null)
				{
					maxIncluded
						= 1;
				}

				if (requestMap.get("ToleranceMin") != null)
				{
					toleranceMin
						= ((String[])requestMap.get("ToleranceMin"))[0];
				}

				if (requestMap.get("ToleranceMax") != null)
				{
					toleranceMax
						= ((String[])requestMap.get("ToleranceMax"))[0];
				}

				if (requestMap.get("PrecisionMin") != null)
				{
					precisionMin
						= ((String[])requestMap.get("PrecisionMin"))[0];
				}
			
				if (requestMap.get("PrecisionMax") != null)
				{
					precisionMax
						= ((String[])requestMap.get("PrecisionMax"))[0];
				}

				// The valuation type is written only while the stored type is NONE; once set, this
				// step leaves it alone.
				if (((IPlmParameter)proxy).getValuationType(context)
							== IPlmParameter.PLMParm_ValuationType.NONE)
				{
					if (requestMap.get("ValuationType") != null)
					{
						String valuationTypeText
							= ((String[])requestMap.get("ValuationType"))[0];

						if (!valuationTypeText.isEmpty())
						{
							IPlmParameter.PLMParm_ValuationType valuationType
								= IPlmParameter.PLMParm_ValuationType.NONE;

							// Only "1" and "2" are mapped. Any other non-empty text keeps NONE,
							// which is still written back.
							if (valuationTypeText.equals("1"))
							{
								valuationType
									= IPlmParameter.PLMParm_ValuationType.SIMPLE;
							}
							else if (valuationTypeText.equals("2"))
							{
								valuationType
									= IPlmParameter.PLMParm_ValuationType.MULTI;

								// These casts prepare the checks below, which turn MULTI back into
								// SIMPLE.
								IPlmParameterEntity entity
									= (IPlmParameterEntity)parameter;
	
								IFormattedStringParameter formattedString
									= (IFormattedStringParameter)parameter;

								// Boolean, objective and formatted string parameters can only be simple
								if ((dimension.isaKindOf("Boolean"))
										|| ((entity != null) && (entity.isObjective(context)))
										|| ((formattedString != null) && (formattedString.isFormattedString(context))))
								{
									valuationType
										= IPlmParameter.PLMParm_ValuationType.SIMPLE;
								}
							}

							((PlmParameterAdapter)parameter)
								.setValuationType(context, valuationType);
						}
					}
				}

				// For a formatted string parameter, the format pattern is set on every save.
				IFormattedStringParameter formattedString
					= (IFormattedStringParameter)parameter;

				if ((null != formattedString)
							&& (formattedString.isFormattedString(context)))
				{
					((PlmParameter)parameter)
						.setFormatPattern(context);
				}

				// The display interface of the proxy receives the nominal value and the range.
				IPlmParameterDisplay display
					= (IPlmParameterDisplay)proxy;

				// A null, empty or "Empty" value unsets the parameter, as in the else branch
				// below.
				if ((null != value) && (!value.isEmpty())
									&& (!value.equals("Empty")))
				{
					if ((PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean")))
					{
						boolean booleanValue
							= false;

						String upperValue
							= value.toUpperCase();

						// After upper-casing, the text is compared with TRUE and four other fixed
						// spellings; any other text stores false. Example: "true" becomes TRUE and
						// stores true, while "yes" stores false.
						if ((upperValue.equals("TRUE")) || (upperValue.equals("VRAI"))
								|| (upperValue.equals("VERDADERO")) || (upperValue.equals("WAHR"))
								|| (upperValue.equals("\u771f")))
						{
							booleanValue
								= true;
						}

						display
							.valuateForDisplay(context, booleanValue);
					}
					else if ((PlmParameterPrivateServices.isaKindOf(context, dimension, "String")))
					{
						display
							.valuateForDisplay(context, value);
					}
					else if ((PlmParameterPrivateServices.isaKindOf(context, dimension, "Integer")))
					{
						// Integer dimensions parse with Integer.parseInt, so "3.5" throws
						// NumberFormatException, which the catch below logs and rethrows.
						display
							.valuateForDisplay(context, Integer.parseInt(value));
					}
					else
					{
						// Any other dimension is parsed as a double.
						display
							.valuateForDisplay(context, Double.parseDouble(value));
					}
				}
				else
				{
					// Unsetting here clears any previous nominal value when the field is emptied.
					display
						.unset(context);
				}

				IPlmParameterTolerancePrecision tolerancePrecision
					= (IPlmParameterTolerancePrecision)proxy;

				// Boolean dimensions skip the range, tolerance, precision and value list steps
				// entirely.
				if (!PlmParameterPrivateServices.isaKindOf(context, dimension, "Boolean"))
				{
					if (!PlmParameterPrivateServices.isaKindOf(context, dimension, "String"))
					{
						// String dimensions skip only the range, tolerance and precision steps;
						// they still reach the value list below.
						PLMParm_RangeStatus minStatus
							= PLMParm_RangeStatus.UNDEFINED;

						double minValue
							= 0.0D;

						PLMParm_RangeStatus maxStatus
							= PLMParm_RangeStatus.UNDEFINED;

						double maxValue
							= 0.0D;

						// An empty bound stays 0.0 with UNDEFINED. Example: min "2" unchecked
						// gives 2.0 EXCLUSIVE, and an empty max gives 0.0 UNDEFINED.
						if ((null != minText) && (!minText.isEmpty()))
						{
							minValue
								= Double.parseDouble(minText);

							minStatus
								= (minIncluded != 0)
								? PLMParm_RangeStatus.INCLUSIVE
								: PLMParm_RangeStatus.EXCLUSIVE;
						}

						if ((null != maxText) && (!maxText.isEmpty()))
						{
							maxValue
								= Double.parseDouble(maxText);

							maxStatus
								= (maxIncluded != 0)
								? PLMParm_RangeStatus.INCLUSIVE
								: PLMParm_RangeStatus.EXCLUSIVE;
						}

						// The range is always written here, so emptying both fields clears it.
						display
							.setRangeForDisplay(context, minValue, minStatus, maxValue, maxStatus);

						// Tolerance and precision apply only to non-integer SIMPLE parameters. The
						// valuation type is reread here, so a type just set above counts.
						if ((!(PlmParameterPrivateServices.isaKindOf(context, dimension, "Integer")))
								&& (IPlmParameter.PLMParm_ValuationType.SIMPLE == (((IPlmParameter)proxy).getValuationType(context))))
						{
							// One empty bound copies the other. With min empty and max "0.2", both
							// become "0.2"; with both empty, both stay empty and nothing is
							// written.
							if ((null == toleranceMin) || toleranceMin.isEmpty())
							{
								toleranceMin
									= toleranceMax;
							}

							if ((null == toleranceMax) || toleranceMax.isEmpty())
							{
								toleranceMax
									= toleranceMin;
							}

							double currentToleranceMin
								= tolerancePrecision
									.getToleranceMinForDisplay(context);

							double currentToleranceMax
								= tolerancePrecision
									.getToleranceMaxForDisplay(context);

							double currentPrecisionMin
								= tolerancePrecision
									.getPrecisionMinForDisplay(context);

							double currentPrecisionMax
								= tolerancePrecision
									.getPrecisionMaxForDisplay(context);

							PLMParm_TolerancePrecisionStatus toleranceStatus
								= tolerancePrecision
									.getToleranceStatus(context);

							PLMParm_TolerancePrecisionStatus precisionStatus
								= tolerancePrecision
									.getPrecisionStatus(context);

							// The current values are rendered the way getToleranceValueField shows
							// them, for example "0.5 %", so unchanged inputs compare equal and are
							// not rewritten.
							String currentToleranceMinText
								= String.valueOf(currentToleranceMin);

							String currentToleranceMaxText
								= String.valueOf(currentToleranceMax);

							String currentPrecisionMinText
								= String.valueOf(currentPrecisionMin);

							String currentPrecisionMaxText
								= String.valueOf(currentPrecisionMax);

							if (PLMParm_TolerancePrecisionStatus.PercentageStatus.PERCENTAGE
										== toleranceStatus._percentageStatus)
							{
								currentToleranceMinText
									= currentToleranceMinText.concat(" %");

								currentToleranceMaxText
									= currentToleranceMaxText.concat(" %");
							}

							if (PLMParm_TolerancePrecisionStatus.PercentageStatus.PERCENTAGE
										== precisionStatus._percentageStatus)
							{
								currentPrecisionMinText
									= currentPrecisionMinText.concat(" %");

								currentPrecisionMaxText
									= currentPrecisionMaxText.concat(" %");
							}

							// A bound is written only when its text differs from the current
							// rendering. "0.20" against a stored "0.2" is still rewritten, with
							// the same number.
							if ((null != toleranceMin) && (!toleranceMin.isEmpty())
									&& (!toleranceMin.equals(currentToleranceMinText)))
							{
								emxParameterCreation_mxJPO
									._setTolerancePrecisionMinMax(
											context,
											parameter,
											toleranceMin,
											true, true
											);
							}

							if ((null != toleranceMax) && (!toleranceMax.isEmpty())
									&& (!toleranceMax.equals(currentToleranceMaxText)))
							{
								emxParameterCreation_mxJPO
									._setTolerancePrecisionMinMax(
											context,
											parameter,
											toleranceMax,
											false, true
											);
							}

							// Precision uses the same copy-and-compare rule as tolerance.
							if ((null == precisionMin) || precisionMin.isEmpty())
							{
								precisionMin
									= precisionMax;
							}

							if ((null == precisionMax) || precisionMax.isEmpty())
							{
								precisionMax
									= precisionMin;
							}

							if ((null != precisionMin) && (!precisionMin.isEmpty())
									&& (!precisionMin.equals(currentPrecisionMinText)))
							{
								emxParameterCreation_mxJPO
									._setTolerancePrecisionMinMax(
											context,
											parameter,
											precisionMin,
											true, false
											);
							}

							if ((null != precisionMax) && (!precisionMax.isEmpty())
									&& (!precisionMax.equals(currentPrecisionMaxText)))
							{
								emxParameterCreation_mxJPO
									._setTolerancePrecisionMinMax(
											context,
											parameter,
											precisionMax,
											false, false
											);
							}
						}
					}

					IKweDictionary dictionary
						= KweInterfacesServices.getKweDictionary();

					IKweValueFactory valueFactory
						= KweInterfacesServices.getKweValueFactory();

					// The List type creates an empty list value. It is built even when no values
					// were posted, so an empty set clears the stored list below.
					IKweList valueList
						= (IKweList)dictionary
							.findType(context, "List")
							.createValue(context, null)
							.instanceValue();

					if ((null != multiValueSet) && (!multiValueSet.isEmpty()))
					{
						// The set is split on pipes, and StringTokenizer drops the empty token
						// left by the leading pipe.
						StringTokenizer tokenizer
							= new StringTokenizer(multiValueSet, "|");

						int position
							= 1;

						while (tokenizer.hasMoreTokens())
						{
							String token
								= tokenizer.nextToken().trim();

							// Tokens are trimmed; a blank token is skipped and does not use up a
							// position.
							if ((null != token) && (token.length() > 0))
							{
								IKweValue item
									= null;

								// String dimensions store strings; every other kind, integers
								// included, stores reals through Double.valueOf, which throws on
								// text such as "abc".
								if ((PlmParameterPrivateServices
											.isaKindOf(context, dimension, "String")))
								{
									item
										= valueFactory
											.createString(context, token);
								}
								else
								{
									item
										= valueFactory
											.createReal(context, Double.valueOf(token));
								}

								// Insert positions start at 1, following the 1-based IKweList
								// indexing also used by getMultiValueField.
								valueList
									.InsertItem(position++, item);
							}
						}
					}

					// SIMPLE stores the list as authorized values and MULTI as multiple values;
					// NONE stores nothing.
					if (((IPlmParameter)proxy).getValuationType(context)
								== IPlmParameter.PLMParm_ValuationType.SIMPLE)
					{
						display
							.setAuthorizedValuesForDisplay(context, valueList);
					}
					else if (((IPlmParameter)proxy).getValuationType(context)
								== IPlmParameter.PLMParm_ValuationType.MULTI)
					{
						display
							.setMultiValuesForDisplay(context, valueList);
					}
				}
			}
		}
		catch (Exception that_exception)
		{
			// Any failure is logged with its stack trace and rethrown, so the form reports the
			// save as failed.
			System.out.println("emxParameterCreation.setDynamicFieldHTML Error = ");

			that_exception.printStackTrace();

			throw that_exception;
		}

		return 0;
	}

	/**
	 * Internal JPO utility method to set min and max for tolerance or precision
	 * @param context
	 * @param parameter
	 * @param value
	 *            number, optionally followed by " %" or "%"
	 * @param isMin
	 * @param isTolerance
	 * @return valuation status
	 * @throws Exception
	 *             if something goes wrong
	 */
	private static PLMParm_ValuationStatus _setTolerancePrecisionMinMax (
			Context context,
			IPlmParameter parameter,
			String value,
			boolean isMin,
			boolean isTolerance
			)
			throws Exception
	{
		// Parses a tolerance or precision bound such as "5", "5 %" or "5%", then writes it through
		// the adapter. isMin picks the bound and isTolerance picks tolerance over precision.
		PLMParm_ValuationStatus status
			= PLMParm_ValuationStatus.UNAUTHORIZED;

		// Null or empty text throws; setDynamicFieldHTML calls this only with non-empty text.
		if ((null != value) && (!value.isEmpty()))
		{
			// Splitting at a space separates the number from a " %" suffix: "5 %" gives "5" and
			// "%".
			String parts[]
				= value.split(" ");

			String number
				= parts[0];

			String unit
				= null;

			if (parts.length > 1)
			{
				unit
					= parts[1];
			}

			// With no space, the number is test-parsed to detect a glued percent sign.
			if (null == unit)
			{
				try
				{
					Double.parseDouble(number);
				}
				catch (NumberFormatException that_exception)
				{
					System.out.println("emxParameterCreation._setParameterTolerancePrecisionMinMax: "
											+ "Seized value is not a parsable number - Error = ");

					that_exception.printStackTrace();

					// "5%" fails to parse. Because its last character is '%', the part before the
					// percent sign becomes the number and the unit becomes "%".
					String percentParts[]
						= number.split("%");

					if ('%' == number.charAt(number.length() - 1))
					{
						number
							= percentParts[0];

						unit
							= "%";
					}
					else
					{
						// Text that neither parses nor ends in '%', such as "abc", rethrows the
						// NumberFormatException.
						throw that_exception;
					}
				}
			}

			// Only a "%" unit marks the value as a percentage; any other second word, such as
			// "mm", is ignored.
			boolean isPercentage
				= (null != unit) && (unit.equals("%"));

			double numericValue
				= Double.parseDouble(number);

			// The number is parsed again here, so a non-numeric first part such as "x %" throws at
			// this point.
			status
						= ((PlmParameterAdapter)parameter)
							.setTolerancePrecisionForDisplay(
									context,
									numericValue,
									isMin,
									isTolerance,
									isPercentage
									);
		}
		else
		{
			throw new Exception("_setParameterTolerancePrecisionMinMax - Seized value is null or empty");
		}

		return status;
	}

	/**
	 * Internal JPO method to set dimension field
	 * @param context
	 * @param args
	 * @return 0
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static int setParameterDimension (Context context,
				String[] args)
				throws Exception
	{
		// Sets the parameter's dimension from the first posted Dimension value.
		try 
		{
			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map											paramMap
				= (HashMap)programMap.get("paramMap");

			Map											requestMap
				= (HashMap)programMap.get("requestMap");

			String objectId
				= (String)paramMap.get("objectId");

			String dimensionValues[]
				= (String[])requestMap.get("Dimension");

			// The objectId must be non-null, because isEmpty is called on it; an empty id or a
			// missing Dimension field skips the write.
			if ((!objectId.isEmpty())
					&& (null != dimensionValues) && (dimensionValues.length > 0))
			{
				// The posted value is an internal dimension name, resolved to a type through the
				// dictionary.
				IKweType dimension
					= KweInterfacesServices.getKweDictionary()
						.findType(context, dimensionValues[0]);

				((PlmParameterAdapter)
				ParameterInterfacesServices.getParameterById(context, objectId))
					.setDimension(context, dimension);
			}
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.setParameterType Error = ");

			that_exception.printStackTrace();

			throw that_exception;
		}

		return 0;
	}

	/**
	 * Internal JPO method to set DisplayUnit field.
	 * 
	 * @param context
	 * @param args
	 * @return 0
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static int setDisplayUnit (Context context,
					String[] args)
			throws Exception
	{
		// Sets the display unit from the posted DisplayUnit symbol.
		try
		{
			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map											paramMap
				= (HashMap)programMap.get("paramMap");

			Map											requestMap
				= (HashMap)programMap.get("requestMap");

			String objectId
				= (String)paramMap.get("objectId");

			String unitSymbol
				= "";

			// The parameter is loaded before the checks, so the objectId must be valid even when
			// nothing is written.
			IPlmParameter parameter
				= ParameterInterfacesServices.getParameterById(context, objectId);

			String displayUnitValues[]
				= (String[])requestMap.get("DisplayUnit");

			if ((null != displayUnitValues) && (displayUnitValues.length > 0))
			{
				unitSymbol
					= displayUnitValues[0];
			}

			// An empty symbol, for example when no DisplayUnit was posted, leaves the display unit
			// unchanged.
			if ((!objectId.isEmpty()) && (!unitSymbol.isEmpty()))
			{
				IKweUnit unit
					= KweInterfacesServices
						.getKweDictionary()
							.findUnitBySymbol(context, unitSymbol);

				// A symbol the dictionary does not know is ignored silently.
				if (null != unit)
				{
					parameter
						.setDisplayUnit(context, unit);
				}
			}
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.setParameterType Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return 0;
	}

	/**
	 * Internal JPO method to set Role field.
	 * 
	 * @param context
	 * @param args
	 * @return 0
	 * @throws Exception
	 *             if something goes wrong
	 */
	public static int setRole (Context context, String[] args)
			throws Exception
	{
		// Checks the posted role against the creation mode and the relationship, then writes it to
		// the PlmParamRole attribute or throws the error message.
		try
		{
			Map programMap
				= (HashMap)JPO.unpackArgs(args);

			Map											paramMap
				= (HashMap)programMap.get("paramMap");

			Map											requestMap
				= (HashMap)programMap.get("requestMap");

			String objectId
				= (String)paramMap.get("objectId");

			String role
				= "";

			// The parameter is used as a DomainObject so its attribute can be written directly.
			DomainObject parameterObject
				= (DomainObject)ParameterInterfacesServices.getParameterById(context, objectId);

			String roleValues[]
				= (String[])requestMap.get("Role");

			if ((null != roleValues) && (roleValues.length > 0))
			{
				role
					= roleValues[0];
			}

			// When no parameter is found, the method returns 0 without writing anything.
			if (null == parameterObject)
			{
				return 0;
			}

			String mode
				= "";

			String relationship
				= "";

			String parentId
				= "";

			// mode, relationship and parentOID arrive as String arrays; a missing one leaves its
			// variable empty.
			String modeValues[]
				= (String[])requestMap.get("mode");

			String relationshipValues[]
				= (String[])requestMap.get("relationship");

			String parentIdValues[]
				= (String[])requestMap.get("parentOID");

			if ((null != modeValues)
					&& (modeValues.length > 0))
			{
				mode
					= modeValues[0];
			}

			if ((null != relationshipValues)
					&& (relationshipValues.length > 0))
			{
				relationship
					= relationshipValues[0];
			}

			if ((null != parentIdValues)
					&& (parentIdValues.length > 0))
			{
				parentId
					= parentIdValues[0];
			}

			// Only the exact text "create" counts as creation; "creation" does not.
			boolean isCreation
				= (null != mode)
					&& (mode.equals("create"));

			// Outside creation the role is always checked, even when empty, and an empty role can
			// clear the attribute; in creation only a non-empty role is checked.
			if ((!isCreation)
								|| ((!role.isEmpty())
									&& (!role.equals(""))))
			{
				// Aggregation requires creation, so outside creation any non-empty role takes the
				// error branch.
				boolean isAggregation
					= (isCreation)
					&& (null != relationship)
					&& (relationship.equals("relationship_ParameterAggregation"));

				String errorMessage
					= "";

				// A role may only be given when creating under a parameter aggregation
				if ((!isAggregation)
									&& (role != null) && (!role.isEmpty()))
				{
					// The message is looked up under RoleNotAggrMsg in the session language.
					errorMessage
						= EnoviaResourceBundle
							.getProperty(
									context,
									"emxParameterStringResource",
									new Locale(context.getSession().getLanguage()),
									"emxParameter.ValidateRole." + "RoleNotAggrMsg"
									);
				}
				else
				{
					// For an allowed case, isRoleValid returns the error text; an empty result
					// means the role is accepted.
					errorMessage
						= new PlmParameterServices()
							.isRoleValid(
									context,
									parameterObject,
									role,
									parentId
									);
				}

				if (errorMessage.isEmpty())
				{
					// The open state returned by openObject is passed to closeObject, and the
					// finally block runs the close even if the write throws.
					boolean wasOpened
						= parameterObject.openObject(context);

					try
					{
						parameterObject
							.setAttributeValue(context, "PlmParamRole", role);
					}
					finally
					{
						parameterObject
							.closeObject(context, wasOpened);
					}

				}
				else
				{
					// A rejected role throws with the message text, so the save fails and the
					// message is reported.
					throw new Exception(errorMessage);
				}
			}
		}
		catch (Exception that_exception)
		{
			System.out.println("emxParameterCreation.setParameterType Error = " + that_exception.getMessage());

			throw that_exception;
		}

		return 0;
	}

}
