import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameter;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.lanvebex.parameter_ui.PlmParameterJPOServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MQLCommand;
import matrix.util.StringList;

//This class has program jpo methods for use in Parameter Manager.

public class emxParameter_mxJPO
{
	public emxParameter_mxJPO(Context context, String[] args) throws Exception
	{
	}

	//Gets a list of parameters that belong to the person logged into the context.  Executed on MQL.
    @ProgramCallable
	public static MapList PARMyPARAMETERList(Context context, String[] args) throws Exception{
      // personal=true restricts the query to parameters owned by the current user.
      return PARPARAMETERListWithOption(context,args,true);
    }//end of PARMyPARAMETERList()

	//Gets a list of parameters for all persons.  Executed on MQL.
    @ProgramCallable
	public static MapList PARAllPARAMETERList(Context context, String[] args) throws Exception{
      // personal=false lists every parameter regardless of owner.
      return PARPARAMETERListWithOption(context,args,false);
    }//end of PARAllPARAMETERList()

	//This private method should NOT be a program callable.
	private static MapList PARPARAMETERListWithOption(Context context, String[] args, boolean personal) throws Exception{
		// Create a MapList instance for the parameter objects.
		MapList PARlstMapList = new MapList();
		try {
			// Get the name of the current user.
			String strUser = context.getUser();
			// The values are bound to $1..$n rather than pasted into the command, so the user name
			// is passed as a value.
			MQLCommand mqlCmd = new MQLCommand();
			// On the basis of the "personal" flag, create one of two possible MQL commands.
			if (personal) {
				// Create MQL command to query (temporarily) for all parameter
				// objects owned by the invoking user, selecting the ID and dumping
				// the resulting list using the "|" delimiter character.
				mqlCmd.executeCommand(context, "temp query bus $1 $2 $3 owner $4 select $5 dump $6",
						new String[] { "PlmParameter", "*", "*", strUser, "id", "|", });
			} else {
				// Create MQL command to query (temporarily) for all parameter objects,
				// selecting the ID and dumping the resulting list using the "|"
				// delimiter character.
				mqlCmd.executeCommand(context, "temp query bus $1 $2 $3 select $4 dump $5",
						new String[] { "PlmParameter", "*", "*", "id", "|", });
			}
			// Collect the results of the executed command, stashing them in a
			// "dumped" string.
			String dumped = mqlCmd.getResult();
			// String tokenise using |\n as delimiters.
			StringTokenizer tokens = new StringTokenizer(dumped, "|\n");
			// For each split token.
			while (tokens.hasMoreTokens()) {
				// The result is split on both the dump delimiter and line breaks, so every field
				// of every row becomes a token. Only tokens shaped like object ids are kept.
				String token = tokens.nextToken().trim();

				// Check we're looking at an actual parameter ID now.
				if (PlmParameterPrivateServices.isAnObjectId(token)) {
					HashMap parameterMap = new HashMap();
					parameterMap.put("id", token);
					PARlstMapList.add(parameterMap);
				}
			}
		} catch (Exception ex) {
			System.out.println("emxParameterCreation.PARMyPARAMETERList Error = " + ex.getMessage());
			throw ex;
		}


		return PARlstMapList;
	}//end of PARPARAMETERListWithOption

	//Executes the parameter 'major revise' trigger.
	public String createMajorRevision(Context context,String[] args)
	{
	  String strReturnCode = null;
	  try {
		// First we need to get the id of the selected object.
		Map programMap = (HashMap) JPO.unpackArgs(args);
		String strObjId = (String)programMap.get("objectId");

		// Get the given parameter.
		PlmParameter doParameter = new PlmParameter(context, strObjId);
		// Ask the given parameter to major revise.
		doParameter.majorRevise(context);
	  } catch (Exception ex) {
		  // Failures are returned as the message instead of thrown. A null return means the revise
		  // succeeded.
		  strReturnCode = ex.getMessage();
	  }

	  return strReturnCode;

	}//end of createMajorRevision

	@ProgramCallable
	//Returns the major revisions of the given parameter.
		public MapList getRevisions(Context context, String[] args)
				throws Exception {
			// define the map list variable
			MapList revisionList = new MapList();
			Map programMap = (HashMap) JPO.unpackArgs(args);
			String strObjId = (String) programMap.get("objectId");

			PlmParameter parameter = new PlmParameter(context, strObjId);
			// Each revision id becomes one row, in the order the parameter returns them.
			ListIterator objListIterator = parameter.getMajorRevisionsIds(
					context).listIterator();
			while (objListIterator.hasNext()) {
				String strParameterId = (String) objListIterator.next();
				Map revisionMap = new HashMap();
				revisionMap
						.put("id", strParameterId);
				revisionList.add(revisionMap);
			}
			return revisionList;

		}

	//Gets the 'current' state of the given objects (in the objectList argument).
	public StringList getCurrentState(Context context, String[] args) throws Exception{
		try {
		    //Unpack arguments.
		    Map programMap = (HashMap) JPO.unpackArgs(args);
		    //Get the objectList.
		    MapList objectList = (MapList)programMap.get("objectList");
			  //Create string list for results.
			  StringList returnStateList = new StringList();

			  // A missing objectList yields an empty list. Otherwise there is one state per row,
			  // in row order.
			  if (objectList != null) {
				//Now convert to array of strings.
				String[] list_ids = new String[objectList.size()];
				//for each element in the array.
				for (int j = 0; j < objectList.size(); j++) {
					//if the element is a HashMap or a Hashtable, take its id.
					if (objectList.get(j) instanceof HashMap) {
						// Rows that are neither HashMap nor Hashtable leave their id slot null.
						list_ids[j] = (String) ((HashMap)objectList.get(j)).get("id");
					} else if (objectList.get(j) instanceof Hashtable) {
						list_ids[j] = (String) ((Hashtable)objectList.get(j)).get("id");
					}
				}
				// for each object id.
				for (int i = 0; i < objectList.size(); i++) {
				  //Append the current state information to the state list.
				  returnStateList.addElement(PlmParameterJPOServices.getCurrentState(context, new BusinessObject(list_ids[i])));
				}
			  }
			  return returnStateList;
		  } catch (Exception exception) {
			//Print out exception message.
			System.out.println("Error = " + exception.getMessage());
			throw exception;
		  }
	}

	//This method gets the aggregator for the given parameter.
	public StringList getAggregator(Context context, String[] args) throws Exception{
		try {
		    //Unpack arguments.
		    Map programMap = (HashMap) JPO.unpackArgs(args);
		    //Get the objectList.
		    MapList objectList = (MapList)programMap.get("objectList");
			  //Create string list for results.
			  StringList aggregatorNameList = new StringList();
			  if (objectList != null) {
				//Now convert to array of strings.
				String[] list_ids = new String[objectList.size()];
				//for each element in the array.
				for (int j = 0; j < objectList.size(); j++) {
					//if the element is a HashMap or a Hashtable, take its id.
					if (objectList.get(j) instanceof HashMap) {
						list_ids[j] = (String) ((HashMap)objectList.get(j)).get("id");
					} else if (objectList.get(j) instanceof Hashtable) {
						list_ids[j] = (String) ((Hashtable)objectList.get(j)).get("id");
					}
				}
				// for each parameter id.
				PlmParameterServices plmParameterService = new PlmParameterServices();
				for (int i = 0; i < objectList.size(); i++) {
					String aggregatorID = plmParameterService.getAggregatorObjectId(context, list_ids[i]);
					// An empty string stands in for a missing aggregator, so the list stays
					// aligned with objectList.
					if (aggregatorID != null) {
						DomainObject aggregator = DomainObject.newInstance(context, aggregatorID);
						// The shown text is the name and the revision separated by one space, e.g.
						// "Assembly A".
						aggregatorNameList.add(aggregator.getInfo(context,"name") + " " + aggregator.getInfo(context,"revision")); 
					} else {
						aggregatorNameList.add("");
					}
				}
			  }
			  return aggregatorNameList;
		  } catch (Exception exception) {
			//Print out exception message.
			System.out.println("Error = " + exception.getMessage());
			throw exception;
		  }
	}

    //Deletes the given parameters (in the paramId argument).
    public String deleteParameters(Context context, String[] args) throws Exception{
        String errorMsg = null;
        try {
            //Unpack arguments.
            Map programMap = (HashMap) JPO.unpackArgs(args);
            //Get the parameter ids.
            String[] parameterIds = (String[])programMap.get("paramId");
            
            if (parameterIds.length > 0) {
            	List<String> deleteList = new ArrayList<String>();
            	PlmParameterServices plmParameterService = new PlmParameterServices();
	            for (int i = 0; i < parameterIds.length; i++) {
	                // Every id is checked before anything is deleted. One aggregated parameter
	                // makes the whole call return the message with nothing removed.
	                if (plmParameterService.getAggregatorObjectId(context, parameterIds[i]) != null) {
	                	String language = context.getSession().getLanguage();
	                	errorMsg = EnoviaResourceBundle.getProperty(context,"emxParameterStringResource", new Locale(language), "emxParameter.Aggregation.Delete");
	                	return errorMsg;
	                }
	                deleteList.add(parameterIds[i]);
	            }
	            // Deletion runs only after the loop above has passed every id.
	            for (String delete : deleteList) {
	             	ParameterInterfacesServices.getParameterById(context, delete).delete(context);
	            }
            }
        } catch (Exception ex) {
            //Print out exception message.
            System.out.println("Error = " + ex.getMessage());
            throw ex;
        }
        // This is null when all parameters were deleted, and the localized message otherwise.
        return errorMsg;
    }

	public boolean accessReviseCommand(Context context, String[] args)
			throws Exception {
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);

			String parameterObjectId = (String) programMap.get("objectId");
			PlmParameterServices plmParameterService = new PlmParameterServices();

			// Revise is offered only for parameters that have no aggregator.
			if (plmParameterService.getAggregatorObjectId(context, parameterObjectId) == null)
				return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("setTitleCellEditable - exception " + exception.getMessage());
			throw exception;
		}

		return false;
	}
	
	public int setRange(Context context, String[] args) throws Exception {
		String attributeName = args[1];
		String rangeStr = args[2];
		// args[2] is split on single spaces: the first token is the number and an optional second
		// token is its unit.
		String[] rangeTokens = rangeStr.split(" ");
		double value = 0.0;
		if (rangeTokens.length > 0) {
			try {
				value = Double.parseDouble(rangeTokens[0]);
				// Only "PERCENTAGE" or "%" as the second token scales the number down by 100; any
				// other second token is ignored.
				if (rangeTokens.length > 1 && (rangeTokens[1].equals("PERCENTAGE") || rangeTokens[1].equals("%"))) {
					value /= 100.;
				}
			} catch (NumberFormatException e) {
				// Nothing to do
			}
		}

		String language = context.getSession().getLanguage();
		String errorMsg = EnoviaResourceBundle.getProperty(context,
				"emxParameterStringResource",
				new Locale(language),
				"emxParameter.Objective.SubunitaryError");

		// Only fractions from 0 to 1 pass. "0.95" and "95 %" both give 0.95 and are accepted, but
		// a bare "95" gives 95 and is rejected. A first token that does not parse leaves value at
		// 0.0, which passes.
		if (0. > value || value > 1.) {
			String attributeNlsKey;
			if (attributeName.contains("Probability")) {
				attributeNlsKey = "emxParameter.Objective.Probability";
			} else {
				attributeNlsKey = "emxParameter.Objective.Confidence";
			}

			String attributeNls = EnoviaResourceBundle.getProperty(context,
					"emxParameterStringResource",
					new Locale(language),
					attributeNlsKey);
			throw new Exception(attributeNls + " " + errorMsg);
		}

		// The range is accepted, so return 0. A rejected range is reported only by the exception
		// above.
		return 0;
	}
	
	public ArrayList<IKweUnit> getRelatedUnits(Context context, String[] args)
    	  throws Exception
    {
		IKweDictionary dico = KweInterfacesServices.
				getKweDictionary();
		// args[0] is the name of a dictionary type whose related units are returned.
		return ParameterInterfacesServices.getRelatedUnits(context, dico.findType(context, args[0]));
    }
	
	public IKweUnit getPreferredUnit(Context context, String[] args) throws Exception {
		return PlmParameterPrivateServices.getPreferredUnit(context,args[0]);
	}
	
	public StringList getBooleanNLSValues(Context context, String[] args) throws Exception {
		StringList booleanList = new StringList();
		// The order is fixed: the TRUE label comes first, then the FALSE label.
		booleanList.add(PlmParameterJPOServices.getBooleanNLS(context, "TRUE"));
		booleanList.add(PlmParameterJPOServices.getBooleanNLS(context, "FALSE"));
		return booleanList;
	}
	
	public ArrayList<Double> getConvertedValues(Context context, String[] args) throws Exception {
		String oldDimensionOrUnit = args[0];
		String dimensionOrUnit = args[1];
		ArrayList<Double> convertedValues = new ArrayList<>();
		// args[0] and args[1] are unit symbols. Every later argument must parse as a double or the
		// call throws.
		for (int i = 2; i < args.length; i++) {
			Double doubleValue = Double.valueOf(args[i]);
			convertedValues.add(doubleValue);
		}
		
		IKweDictionary dico = KweInterfacesServices.getKweDictionary();
		IKweUnit oldUnit = dico.findUnitBySymbol(context, oldDimensionOrUnit);
		IKweUnit unit = dico.findUnitBySymbol(context, dimensionOrUnit);
		// The values are converted in place, first from the old unit to MKS and then from MKS to
		// the new unit. Swapping these two calls would convert from the wrong base.
		PlmParameterPrivateServices.convertToMKS(context, oldUnit, convertedValues);
		PlmParameterPrivateServices.convertToUnit(context, unit, convertedValues);
		
		return convertedValues;
	}
}//end of class
