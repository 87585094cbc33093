import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameterAdapter;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_ui.PlmParameterJPOServices;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import java.util.Locale;

import matrix.db.Context;
import matrix.db.Policy;
import matrix.util.MatrixException;

/**
 * This JPO is in charge of managing actions (to allow/refuse) from trigger checks on PlmParameter (PlmParameterPrivateServices) during the aggregation process 
 */

public class emxParameterAggregation_mxJPO {
	
	// Constructor required by the JPO framework
    public emxParameterAggregation_mxJPO (Context context, String[] args) throws Exception {   
    	// Do nothing
    }
   
    // Entry point required by the JPO framework
    public int mxMain(Context context, String[] args) throws Exception  {
        // Always returns 1; direct invocation of this JPO performs no check.
        return 1;
    }

	/**
	 * Check performed before allowing "Modify" action on a PlmParameter aggregated to a host model object (generally a CAD document).
	 * When the host object is being revised, the modification is refused for aggregated parameters of the
	 * PlmParameter policy that are in a state different of Released.
	 * The revision or cloning operations are managed through emxParameterDeferredAction_mxJPO.modifyFromAction()
	 * 
	 * @param context Context
	 * @param args List of arguments
	 * 		- args[0] : String : The mode of the operation (revise)
	 * 		- args[2] : String : The id of the parameter that is currently being edited
	 * 		- args[3] : String : The current mode of revision (NewVersion)
	 * @see emxParameterDeferredAction_mxJPO
	 */
	public int modifyFromCheck(Context context, String[] args) throws Exception {
		// Only records whether a revision of the host was detected; refusal is signalled by
		// throwing, never by the return value.
		int actionPrevented = 0;
		
        // We get the check to perform in the array of args
        String mode = args[0];
        // The word "model" is stripped before comparing, so "NewVersion model" and "model
        // NewVersion" both become "NewVersion".
        String revisionMode = args[3].replaceAll("model", "").trim(); //3: Current "mode" of revision (NewVersion : revise)
        
        // We get the current language
        String language = context.getSession().getLanguage();
        // The message is looked up on every call, even when no revision is detected and it is
        // never used.
        String strAlertMessage = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.Aggregation.AlertRevision");
                
        // Case of revision from the CAD document --> we must prevent Modifying.
        // Note that the check on the object is not done here because the main differentiation is the revision flag
        
       
        // Step 1: Detect if we are in revision (from argument revisionMode or mode) or in the "simple" modification process 
        if (revisionMode.equals("NewVersion")){
        	// The revision mode in args[3] is tested first; args[0] is only consulted when it is
        	// not "NewVersion".
        	actionPrevented = 1;
        } else {
            // Revision in progress
            if (mode.equals("revise")){
            	actionPrevented = 1;
            }
        }   
        
        // Revision of the parent is in progress --> Block edition on aggregated
        if(actionPrevented != 0) {
        	// Step 2: Generate an alert and prevent revision if the parameter is in state different of Released
    		// Get the selected object currently in edition
            String objectId = args[2];
            
            // Get the plmParameter and state of the object
            String state ="";
            // The cast assumes the service returns a PlmParameterAdapter for this id; any other
            // implementation fails with ClassCastException.
            PlmParameterAdapter plmParam = (PlmParameterAdapter) ParameterInterfacesServices.getParameterById(context, objectId);
            Policy policy = plmParam.getPolicy(context);
            String policyName = "";
            // Without a policy the name stays empty, so the state check below is skipped and the
            // modification is allowed.
            if (null != policy) {
            	policyName = policy.getName();
            }
                
    		// Prevent revision if the state of the parameter is not Released (only parameters of the PlmParameter policy are checked)
            if (policyName.equals(PlmParameterPrivateServices.POLICY_PLMPARAMETER)) {
            	// The comparison with "Released" is exact and case-sensitive; any other state
            	// refuses the modification.
            	state = plmParam.getInfo(context, "current");
            	if (!state.equals("Released"))
            	{
            		// If we are in revision mode, we prevent it --> send error instead
            		throw new MatrixException(strAlertMessage);
            	}
            }    
        }

        // Reached both for simple modifications and for revisions of Released parameters.
        return 0;
    }
	
	/**
	 * Check performed before allowing "Overriding" action from aggregation panel on a PlmParameter.
	 * We allow the override of the attributes
	 * @param context The context of the user
	 * @param args The arguments
	 */
	public int modifyFromOverride(Context context, String[] args) throws Exception {
		// Always allows the override; no argument is read.
		return 0;
	}
	
	
	
	/**
	 * Check performed when trying to create a connection with "Aggregation" relationship
	 * It allows to have only one aggregation
	 * @param context The context of the user
	 * @param args The arguments
	 */
	public int createCheck (Context context, String[] args) throws Exception {
		// We collect the selections
		String plmParameterId = args[0];
		
		// We get the current language
        String language = context.getSession().getLanguage();
        String strAlertMessage = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.Aggregation.AlreadyAggregated");
				
		// Throwing refuses the new Aggregation, so a parameter keeps at most one aggregating host.
		if (PlmParameterJPOServices.isAggregated(context, plmParameterId))
		{
			throw new MatrixException(strAlertMessage);
		}
		return 0;
	}
}
