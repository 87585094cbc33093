import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.RelationshipType;
import matrix.util.StringList;

/**
 * Create, remove and get connections to/from parameters.
 */

public class emxParameterConnect_mxJPO {
	public emxParameterConnect_mxJPO (Context context, String[] args) throws Exception {
		// Do nothing 
	}


	/*****************
	 * Connection command programs
	 *****************/

	/**
	 * Get objects connected to a parameter through Usage or Aggregation. 
	 * 
	 * @param context                     user context
	 * @param args                         String array
	 */		
		@ProgramCallable
		public MapList getAssociatedObjects(Context context,String []args)throws Exception
		{
			try
			{
				// "*" below accepts connected objects of any type, through either Usage or
				// Aggregation.
				HashMap programMap = (HashMap)JPO.unpackArgs(args);
				String pID = (String) programMap.get("objectId");
	            StringList selectType = new StringList();
	            selectType.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE);
	            selectType.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION);
				PlmParameterServices plmParamSvs = new PlmParameterServices();
				
				// The getConnectedObjects is called with the following parameters:
				// 2nd parameter: the object to get the connected objects
				// 3rd parameter (*): all types included 
				// 4th parameter: the relationships to consider
				MapList connections = plmParamSvs.getConnectedObjects(context, pID, "*", selectType);

				return connections;
			}
			catch(Exception ex)
			{
				// The error is logged and rethrown, so the calling table still sees the failure.
				System.out.println("getAssociatedObjects - exception " + ex.getMessage() );					
				throw ex;
			}

		}	


	/**
	 * Get connected parameters to an object where the connection type is Usage, 
	 * calling getConnectedObjects with the includeUser flag set. 
	 * 
	 * @param context                     user context
	 * @param args                         String array
	 */		
		@ProgramCallable
		public MapList getUserAssociatedParameters(Context context,String []args)throws Exception
		{
			// Same query as getAssociatedParameters, but with includeUser set to true.
			return getAssociatedParametersWithOption(context,args, true);
		}	

	/**
	 * Get connected parameters to an object where the connection type is Usage. 
	 * 
	 * @param context                     user context
	 * @param args                         String array
	 */		
		@ProgramCallable
		public MapList getAssociatedParameters(Context context,String []args)throws Exception
		{
			return getAssociatedParametersWithOption(context,args, false);
		}	
		
		/**
		 * Get connected parameters to an object where the connection type is Usage. 
		 * 
		 * @param context user context
		 * @param args String array
		 * @param includeUser flag passed to getConnectedObjects
		 */		
		private MapList getAssociatedParametersWithOption(Context context,String []args, boolean includeUser)throws Exception
		{
			try
			{
				HashMap programMap = (HashMap)JPO.unpackArgs(args);
				String pID = (String) programMap.get("objectId");
				// Only Usage is followed here; getParameters also follows Aggregation.
				String relType = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE;
	            StringList selectType = new StringList();
	            selectType.add(relType);
				PlmParameterServices plmParamSvs = new PlmParameterServices();
				
				// The getConnectedObjects is called with the following parameters:
				// 2nd parameter: the object to get the connected parameters
				// 3rd parameter: type of the searched object
				// 4th parameter: Type of connection
				// 5th parameter: includeUser flag
				MapList connections = plmParamSvs.getConnectedObjects(context, pID, PlmParameterPrivateServices.TYPE_PLMPARAMETER, selectType, includeUser);

				return connections;
			}
			catch(Exception ex)
			{
				System.out.println("getAssociatedParameters - exception " + ex.getMessage() );					
				throw ex;
			}

		}	
		
	/**
	 * Get the connected parameter of the context object in aggregation (inclusive) or with Usage.
	 *@param context The context of the user
	 * @param args The arguments that contain :
	 * 					- objectId : The Id of the object on which we want to get the connected parameters
	 */
	@ProgramCallable
	public MapList getParameters(Context context,String []args)throws Exception
	{
		try
		{
			HashMap programMap = (HashMap)JPO.unpackArgs(args);
			String pID = (String) programMap.get("objectId");
			String pAggregParam = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION;
			String pActiveUsage = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE;
            StringList selectTypes = new StringList();
            selectTypes.add(pAggregParam);
            selectTypes.add(pActiveUsage);
			
            
			PlmParameterServices plmParamSvs = new PlmParameterServices(); 			
			// Unlike getAssociatedObjects, results are limited to the PlmParameter type.
			MapList connections = plmParamSvs.getConnectedObjects(context, pID, PlmParameterPrivateServices.TYPE_PLMPARAMETER, selectTypes); 

			return connections;
		}
		catch(Exception ex)
		{
			System.out.println("getAggregatedParameters - exception " + ex.getMessage() );					
			throw ex;
		}

	}	

	
	/**
	 * Get the ids of all parameters already connected to the given object through aggregation or usage.
	 * @param context The context of the user
	 * @param args The arguments
	 */
	@ProgramCallable
	public StringList excludeConnectedParameters (Context context,String []args)throws Exception
	{
		try
		{
			HashMap programMap = (HashMap)JPO.unpackArgs(args);
			String objectId = (String) programMap.get("objectId");
            StringList selectTypes = new StringList();
            selectTypes.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION);
            selectTypes.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE);
			PlmParameterServices plmParamSvs = new PlmParameterServices();
			
			// The getConnectedObjects is called with the following parameters:
			// 2nd parameter: the object to get the connected parameters
			// 3rd parameter: type of the searched object
			// 4th parameter: the relationships to consider
			MapList connections = plmParamSvs.getConnectedObjects(context, objectId, PlmParameterPrivateServices.TYPE_PLMPARAMETER, selectTypes); 
									
			// One id per returned row. Duplicates are not filtered, and the list is empty when
			// nothing is connected.
			StringList excludList = new StringList();
			Iterator it = connections.listIterator();
			while (it.hasNext()) {
				Map map = (Map) it.next();
				excludList.add((String) map.get("id"));
			}
			
			return excludList;
		}
		catch(Exception ex)
		{
			System.out.println("excludeConnectedParameters - exception " + ex.getMessage() );					
			throw ex;
		} 
	}
	
	/**
	 * Get the ids of all objects of any type already connected to the given object through aggregation or usage.
	 *  
	 * @param context The context of the user
	 * @param args The arguments that contain :
	 * 					- objectId : The Id of the given object
	 */
	@ProgramCallable
	public StringList excludeConnectedObjects (Context context,String []args)throws Exception
	{
		try
		{
			HashMap programMap = (HashMap)JPO.unpackArgs(args);
			String objectId = (String) programMap.get("objectId");
            
			StringList selectTypes = new StringList();
            selectTypes.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION);
            selectTypes.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE);
			
			PlmParameterServices plmParamSvs = new PlmParameterServices();
			
				
			// The getConnectedObjects is called with the following parameters:
			// 2nd parameter: the object to get the connected objects
			// 3rd parameter: type of the searched object (* for any type)
			// 4th parameter: the relationships to consider
			MapList connections = plmParamSvs.getConnectedObjects(context, objectId, "*", selectTypes);
									
			// Same as excludeConnectedParameters, but objects of every type are excluded.
			StringList excludList = new StringList();
			Iterator it = connections.listIterator();
			while (it.hasNext()) {
				Map map = (Map) it.next();
				excludList.add((String) map.get("id"));
			}
			
			return excludList;
		}
		catch(Exception ex)
		{
			System.out.println("excludeConnectedParameters - exception " + ex.getMessage() );					
			throw ex;
		} 
	}
	
	/**
	 * Connects the selected Parameters to the given object where the connection type is Usage 
	 * 
	 * @param context user context
	 * @param args String array
	 */		
		public String associateParameters(Context context,String []args)throws Exception
		{
			try
			{
				// Variable declaration
				// Get the current language
	            String language = context.getSession().getLanguage();
	            EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.Associate.AlreadyAssociatedParameters");

				HashMap programMap = (HashMap)JPO.unpackArgs(args);
				String strId = (String) programMap.get("objectId");
				String relName = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE;
				DomainObject dObj = DomainObject.newInstance(context, strId);

				// get the Parameters selected to be connected
				String param[] = (String[])programMap.get("parametersId");

				// Connect all selected parameter 
				RelationshipType rType = new RelationshipType(relName);
				PlmParameterServices plmParamSvs = new PlmParameterServices();
				for (int element = 0; element < param.length; element++) {
	
					// add the relationship between the object and the parameter
					// param[element] - Get the id of the parameter curently connected on this iteration
					DomainRelationship domRel = dObj.addRelatedObject(context,rType,false,param[element]);
					// Sequence order is only set on connections that were actually created.
					if (null !=  domRel)
					{
						// Set the sequence order between the connections
						plmParamSvs.setSequenceOrder(context, dObj, domRel, relName);
					}
				}
				// Null means success. On failure the exception message is returned rather than
				// thrown, and connections made before the failing id remain.
				return null; 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				System.out.println("associateParameters - exception " + ex.getMessage() );					
				return ex.getMessage();
			}
		}	
		
		/**
		 * Create the connection where the connection type is Usage 
		 * 
		 * @param context user context
		 * @param args String array
		 */		
			public String connectToObjects(Context context,String []args)throws Exception
			{
				try
				{
					// Variable declaration
					String relationship = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE;
					HashMap programMap = (HashMap)JPO.unpackArgs(args);
					DomainRelationship domainRel = null;
		
					// get the list of objects id to connect
					String []objectsIds = (String[]) programMap.get("objectsId");
					
					//get the parameter id from where the connections are done
					String strId = (String) programMap.get("parameterId");
					DomainObject dObj = DomainObject.newInstance(context, strId);
					
					// Connect the selected objectsIds to the parameter
					PlmParameterServices plmParamSvs = new PlmParameterServices();
					RelationshipType relType = new RelationshipType(relationship);
					for (int element = 0; element < objectsIds.length; element++) {
						// Each object is connected to the single parameter; a failure part-way
						// keeps the earlier connections.
						domainRel = dObj.addRelatedObject(context, relType, true, objectsIds[element]);
						if (null != domainRel)
						{
							DomainObject dObjToConnect = DomainObject.newInstance(context,objectsIds[element]); 
							if (null != dObjToConnect)
							{
								// The sequence order is set relative to the connected object, not
								// the parameter, which mirrors associateParameters where the host
								// is the owner.
								plmParamSvs.setSequenceOrder(context, dObjToConnect, domainRel, relationship);
							}
						}
					}
					 
					return null; 
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					System.out.println("connectToObjects - exception " + ex.getMessage() );					
					return ex.getMessage();
				}
			}	
	
	/**
	 * Removes the connections between the given parameter and the object(s) selected
	 * 
	 * @param context user context
	 * @param args String array
	 */		
		public String removeConnections(Context context,String []args)throws Exception
		{
			try
			{
				// Variable declaration
				HashMap programMap = (HashMap)JPO.unpackArgs(args);
	
				// Get the id of the connections to disconnect
				String []objectsId = (String[]) programMap.get("connectionsId");
				
				// Get the parameter to which we want to delete the connections
				String strId = (String) programMap.get("objectId");
	
				// Delete all the selected connections for the selected parameter
	
				PlmParameterServices plmParamSvs = new PlmParameterServices();
	
				// The service result is passed through unchanged; an exception is turned into its
				// message.
				return plmParamSvs.disconnectObjects(context, strId, objectsId); 
	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				System.out.println("removeConnections - exception " + ex.getMessage() );					
				return ex.getMessage();
			}
	
	
		}	

		
		/**
		 * Get the relationship type used to connect the selected objects. The list order corresponds to the row order.
		 * 
		 * @param context user context
		 * @param args String array
		 */		
		public StringList getRelationshipType(Context context,String []args)throws Exception
		{
			try
			{
				// Variable declaration
				HashMap programMap = (HashMap)JPO.unpackArgs(args);
				// Rows may be HashMap or Hashtable. Any other row type reuses the previous row's
				// value, or "" for the first row, so the output keeps one entry per row.
				MapList objList = (MapList) programMap.get("objectList");
				StringList relType = new StringList();
				String relationship = "";
				
				if (objList != null){
					int size = objList.size();
					
					for(int i = 0; i < size; i++)
					{
						// Get type name
						if (objList.get(i) instanceof HashMap)
						{
							relationship = (String) ((HashMap)objList.get(i)).get("relationship");
						}
						else if(objList.get(i) instanceof Hashtable)
						{
							relationship = (String) ((Hashtable)objList.get(i)).get("relationship");
						}
						
						// A row without a "relationship" key throws here, and the whole call then
						// returns null. A name such as "ParameterUsage" is shown as "Usage".
						relationship = relationship.replaceAll("Parameter", "");
						relType.add(relationship);
					}
				}
				return relType;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				System.out.println("getRelationshipType - exception " + ex.getMessage() );					
				// No partial list is returned; any error yields null.
				return null;
			}
		}

}
