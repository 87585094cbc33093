import com.lanvebex.parameter_interfaces.IPlmParameter;
import com.lanvebex.parameter_interfaces.IPlmParameterUtilities;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameterAdapter;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.lanvebex.parameter_ui.PlmParameterJPOServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.Iterator;
import java.util.Locale;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.Relationship;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxParameterDeferredAction_mxJPO {
	/**
	 * Maximum size in bytes of an object name
	 */
	private static final int NAME_FIELD_LIMIT = 128;
	
	
	// Constructor required by the JPO framework
     public emxParameterDeferredAction_mxJPO (Context context, String[] args) throws Exception {   
    	 // Do nothing 
     }
    
     // Entry point required by the JPO framework
     public int mxMain(Context context, String[] args) throws Exception  {
         return 1;
     }
     
    
	/**
 	* 
 	* Managed actions to do on an aggregated parameter when the host object is revised or cloned.
 	* The aggregated parameter is revised or cloned and the Aggregation relationship is moved to the new parameter.
 	* @param context Context
 	* @param args List of arguments
 	* @return the status of the operation
 	* 		  0 OK 
 	* 		  1 Error prevent a modification operation to be applied correctly
 	*/
    public int modifyFromAction(Context context, String[] args) throws Exception  {
    	// The revision of the parameter is done when we are in revision/clone mode of a parent
    	boolean aggR = false;
    	// Exactly one of these is set when a revise or clone is detected; neither means nothing is
    	// done.
    	boolean aggC = false;
           
        
    	// Get the revision/clone "mode"
    	String strMode = args[0]; // mode of the operation: "revise" or "clone"
        // Here the revision mode is args[3]; disconnectAction reads it from args[4].
        String strRevisionMode = args[3].replaceAll("model", "").trim(); // 3: Current "mode" of revision (NewVersion: revise, Clone: clone)

        // The revision mode wins over the operation mode: "Clone" with mode "revise" is treated as
        // a clone.
        if (strRevisionMode.equals("NewVersion"))
        	aggR= true;
        else if (strRevisionMode.equals("Clone"))
        	aggC = true;
        else if (strMode.equals("revise"))
        	aggR = true;
        else if (strMode.equals("clone"))
        	aggC = true;
    	
        if (aggR || aggC){
        	// Get the host object id and the current parameter id
        	String objectId = args[1];
        	String plmParameterId = args[2];

        	DomainObject hostObject = new DomainObject (objectId);
			// The returned flag is passed back to closeObject so the host's open state is
			// restored.
			boolean alreadyOpened = hostObject.openObject(context);
			
        	//Get the aggregation relationship between the host object and the parameter
			Iterator it = hostObject.getFromRelationship(context, (short) 0, false).iterator();
			Relationship rel = null;
			// Stops at the first Aggregation going from this host to this parameter.
			while (it.hasNext() && rel == null) {
		    	Relationship relationship = (Relationship) it.next();
				String type = relationship.getTypeName();
				String fromId = relationship.getFrom().getObjectId(context);
				String toId = relationship.getTo().getObjectId(context);
				
				if (type.equals(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION) && fromId.equals(objectId) && toId.equals(plmParameterId))
					rel = relationship;
			}
			// Closed before any revise or clone; only the Relationship found is used afterwards.
			hostObject.closeObject(context, alreadyOpened);
			
        	if (null != hostObject)
        	{
        		// With no matching Aggregation, nothing is revised or cloned and 0 is returned.
        		if(null != rel) 
        		{
        			BusinessObject newPlmObject = null;
        			// Revise the linked agregated parameter
        			if (aggR)
        			{
        				//Get the last major id of the aggregated parameter through MQL
        			    String strCommand = "print bus $1 select $2 dump $3";
        				// Dumps the ids of every major revision separated by "|"; the loop below
        				// keeps the last one, e.g. "a|b|c" gives "c".
        				String strNewRev = MqlUtil.mqlCommand(context, strCommand, new String[]{plmParameterId,"majorids[].bestsofar.id", "|"});
        					
        				// Stays empty if the query returns nothing.
        				String paramToReviseId = "";//only by default (should not happen) 
        				StringList latestRevList = FrameworkUtil.split(strNewRev,"|");
        				Iterator itMajor = latestRevList.iterator();
        				while (itMajor.hasNext())
          				  paramToReviseId = (String) itMajor.next();		// last one in the list
        				
        				PlmParameterAdapter majProxy = (PlmParameterAdapter)ParameterInterfacesServices.getParameterById(context, paramToReviseId);
        				majProxy.open(context);
        				
        				// Revise the parameter through the parameter interface
        				try 
        				{	        					
        					// The revision is created from the latest major, with its next major
        					// sequence, in the same vault.
        					newPlmObject = majProxy.revise(context,null,majProxy.getNextMajorSequence(context),majProxy.getVault(),"",false,false);
        				} 
        				catch (MatrixException exceptionMatrix) 
        				{
        					System.out.println("PLM Parameter revision: revise failed :\n" + exceptionMatrix.getMessage());
        					majProxy.close(context);
        					// Returning 1 reports failure; the Aggregation stays on the old
        					// parameter.
        					return 1;
        				}
        				majProxy.close(context);
        			}
        			else if (aggC)
        			{
        				PlmParameterAdapter majProxy = (PlmParameterAdapter)ParameterInterfacesServices.getParameterById(context, plmParameterId);
        				String newName = computeCloneName(context, majProxy);
        				// An empty name means no free name fits in NAME_FIELD_LIMIT; nothing is
        				// cloned, the relationship is not moved, and 0 is returned.
        				if (newName != null && !newName.isEmpty())
        				{
        					IPlmParameter clonedPlmObject = majProxy.cloneParameter(context, newName);
        					// The interface can not return the proper class to access BO info but this IS a BO too.        					 
    						if (clonedPlmObject != null && clonedPlmObject instanceof BusinessObject) 
    							newPlmObject = (BusinessObject) clonedPlmObject;
        				}
    					
        			}

        			// Move the existing relationship to the new parameter
        			if (newPlmObject != null)
        			{
        				try {
        					// Re-points the existing Aggregation at the new parameter instead of
        					// deleting it and creating a new one.
        					hostObject.dropConnect(context, null, false, newPlmObject, rel);
        				}
        				catch (MatrixException exceptionMatrix) {
        					System.out.println("PLM Parameter reconnection failed during cloning or revisionning: \n"+exceptionMatrix.getMessage());
        					return 1;
        				}
        			}
        		}
        	}
        }
		return 0;
    }
   
    /**
 	* 
 	* Managed actions to do on an aggregated parameter before delete the connection
 	* This code is triggered on the Aggregation relationship with the "Disconnect : action before"
 	* @param context Context
 	* @param args List of arguments
 	* @return the status of the operation
 	* 		  0 OK 
 	* 		  1 Error prevent a disconnect operation to be applied correctly
 	*/
    public int disconnectAction(Context context, String[] args) throws Exception  {
    	// We consider the action is successful except when the deletion of the parameter fails
    	boolean aggR = false;
    	boolean aggC = false;

    	// Get the mode of the operation ("revise" or "clone")
    	String strMode = args[0];
           
        // Get the current object name
        String strObjectName = args[1];
           
        // Get the relationship connection type
        String strSearchPattern = args[2];
           
        // Get the parameter id
        String strParameterId = args[3];

    	// Get the revision/clone "mode"
        String strRevisionMode = args[4].replaceAll("model", "").trim(); // 4: Current "mode" of revision (NewVersion: revise, Clone: clone)

        // Same precedence as in modifyFromAction: the revision mode first, then the operation
        // mode.
        if (strRevisionMode.equals("NewVersion"))
        	aggR= true;
        else if (strRevisionMode.equals("Clone"))
        	aggC = true;
        else if (strMode.equals("revise"))
        	aggR = true;
        else if (strMode.equals("clone"))
        	aggC = true;

    	// Case of revision/clone --> delete action is prevented
        if ( aggR || aggC || strSearchPattern.equals(strObjectName))
        	return 0;

        //parse the search pattern: it must contain at least 3 elements (type ... revision)
        String strType="";
        String strRevision="";
        String typePattern = "to[" + PlmParameterServices.RELATIONSHIP_PARAMETER_AGGREGATION + "]";
        
    	// Split on single spaces: the first token is the type and the last is the revision; the
    	// name comes from args[1]. "Related Parameter 2" gives type "Related" and revision "2".
    	String[] strElements = strSearchPattern.split(" ");
    	int count = strElements.length;
    	// Fewer than three tokens cannot yield type, name and revision, so nothing is deleted.
    	if (count > 2){
    		// Like "Related Parameter 2", cut the string into its elements
        	strType = strElements [0];
        	strRevision = strElements[count - 1];
    	}
    	else 
    		return 0;
    	
        MQLCommand mqlCommand = new MQLCommand();
        // Asks whether the object identified by type, name and revision still has an Aggregation
        // pointing to it.
        mqlCommand.executeCommand(context, "temp query bus $1 $2 $3 select $4", new String[]{strType, strObjectName, strRevision, typePattern});
		String strResult = mqlCommand.getResult();
		
		// If result is empty, no need to delete the parameter or an error has occurred.
		if (strResult.length() == 0)
			return 0;
		// If the parameter is still aggregated (the result contains typePattern = True),
		// we must not delete it --> end of the method with a success.
		else if (strResult.indexOf(typePattern+" = True") > 0)
			return 0;
		else 
		{
			// ok, it is OK to delete the object 
			IPlmParameter plmParam = ParameterInterfacesServices.getParameterById(context, strParameterId);
			try
			{
				plmParam.delete(context);
			}
	    	catch(Exception cantDeleteException)
	    	{
	    		System.out.println("Deletion of PlmParameter "+strObjectName + " "+ strRevision +" failed: \n"+cantDeleteException.getMessage());
				// Returning 1 makes the disconnect fail instead of leaving the parameter
				// half-handled.
				return 1;
	    	}
		}
		return 0;
    }

    /**
 	* 
 	* Managed actions to do for when the major object change of owner --> The ownership must be reported to the aggregated Parameter
 	* @param context Context
 	* @param args List of arguments
 	*/
    public int changeOwnerAction(Context context, String[] args) throws Exception  {
        // Get the object
        String host = args[0];
        
        // Get the user
        String user = args[1];
        
        // If something is missing, no ownership to change
        if (host.isEmpty() || user.isEmpty())
        	return 0;
        
        // Get all the parameter connected to the model object
        IPlmParameterUtilities plmUtilities = PlmParameterServices.getPlmParameterUtilities();
    	if (null != plmUtilities)
    	{
    		// retrieve the parameters
    		StringList relationships = new StringList();
    		// Only aggregated parameters follow the host's owner; Usage connections are left
    		// unchanged.
    		relationships.addElement(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION);
    		Iterator it = plmUtilities.getConnectedParameters(context, host , relationships, true).iterator();
    		
    		if (null != it)
    		{
    			while (it.hasNext())
    			{
    				IPlmParameter plmObject = (IPlmParameter) it.next();
    				// Parameters that are not DomainObject instances are skipped silently.
    				if (null != plmObject && plmObject instanceof DomainObject)
    					try {
    						// Set the new owner on the parameter
    						((DomainObject)plmObject).setOwner(context, user);
    					} catch(FrameworkException ex) {
    						ex.printStackTrace();
    						// Rethrowing stops the loop; parameters already updated keep the new
    						// owner.
    						throw ex;
    					}
    			}
    		}    
    	}
		return 0;
    }
    
    
    /**
     * Build the name that must be applied to an object when it is cloned
     * @param context The context of the user
     * @param paramProxy The parameter for which we compute the criteria 
     * @return The string that correspond to the name to give to the clone, empty if none was found
     * @throws Exception
     */
    private String computeCloneName (Context context, PlmParameterAdapter paramProxy) throws Exception {

	    // Variables 
	    String newName = "";
	  	
 		// A null proxy yields an empty name, which the caller treats as "no clone".
 		if ((null != paramProxy)) {
	 		
	 		// 	open the context
	 		boolean alreadyOpen = paramProxy.openObject(context);
	 		try {
			    //First get the name of the parameter
			    String objectName = paramProxy.getInfo(context, "name");
			    
			    if (objectName != null && !objectName.isEmpty()) {
				    boolean stop = false;

				    //Compute the vault
				    String vault = paramProxy.getVault();
	
			        //Compute the revision of the object
				    String newRevision = PlmParameterJPOServices.getDefaultRevision(context, paramProxy);

				    //Compute the type name of the object
				    String typeSelected = paramProxy.getInfo(context, "type");

				    String language = context.getSession().getLanguage();
				    //The keyword to prefix the name of the clone
				    String copyPattern = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource",new Locale(language), "emxParameter.Aggregation.CopyOf");

				    //Loop until a free name is found or the name is too long
				    while (!stop) {
		    
						// The name must not exceed the size limit of the name field
						byte[] bytes = objectName.getBytes("UTF-8");
						// Once the candidate exceeds the limit, the loop ends and the empty name
						// is returned.
						if (bytes.length > NAME_FIELD_LIMIT) {    
				    		// Stop the while loop
				    		stop = true;
						} else {
						    int coefficient = 0;
						    int lastBracketIndex = 0;
						    
					        //If the name of the object starts by the keywords, must apply some checks
					        if (objectName.startsWith(copyPattern)) {
					            //If the name of the object ends by parenthesis
					           if (objectName.endsWith(")")) {
					                lastBracketIndex = objectName.lastIndexOf("(");
					                String coefficientText = objectName.substring(lastBracketIndex + 1, objectName.length() - 1);
					                // Up to 9 digits always fit in an int (at most 999999999);
					                // anything else counts as 0.
					                coefficient = coefficientText.matches("[0-9]{1,9}") ? Integer.parseInt(coefficientText) : 0;
			
					                // With prefix P: "Bolt" becomes "P Bolt", then "P Bolt (2)",
					                // then "P Bolt (3)". A "(1)", "(0)" or non-numeric suffix gets
					                // " (2)" appended instead of being replaced.
					                if (coefficient > 1) {
					                    int newCoeff = coefficient + 1;
					                    String newCoeffChar = Integer.toString(newCoeff);
					                    objectName = objectName.substring(0 , lastBracketIndex + 1).concat(newCoeffChar).concat(")");
					                } else {
					                    objectName = objectName.concat(" (2)");
					                }                        
					            } else { 
					                objectName = objectName.concat(" (2)");
					            }
					        } else {
					        	objectName = copyPattern.concat(" ").concat(objectName);
					        }
	
				    		// Uniqueness is checked for the same type, the default revision and
				    		// the parameter's vault.
				    		BusinessObject plmParamBO = new BusinessObject(typeSelected, objectName, newRevision, vault);
					        boolean exist =  plmParamBO.exists(context);
		
						    // Length is checked again because the suffix may push a free name over
						    // the limit; the next pass then stops the loop.
						    if (!exist && objectName.getBytes("UTF-8").length <= NAME_FIELD_LIMIT) {
						    	// We have found our new name, we can stop the iterations here
						    	stop = true;
						    	newName = objectName;
						    }
						    // Otherwise we loop until finding a non existing name for the current type
					    }
				    }
			    }
			} finally {
				// Runs even when a lookup throws, restoring the proxy's prior open state.
				paramProxy.closeObject(context, alreadyOpen);
			}
 		}
 		
	    return newName;
    }

}
