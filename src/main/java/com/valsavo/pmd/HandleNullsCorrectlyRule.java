/*
 * For each method, builds a list of its parameter names, each followed by a dot. It then reports
 * every name node in the method whose text contains one of those prefixes, treating it as a
 * dereference of a parameter. The parameter list is complete before any name is checked, and the
 * names are searched again once per parameter.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFormalParameter;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.SimpleNode;

public class HandleNullsCorrectlyRule extends AbstractJavaRule{

public Object visit(ASTMethodDeclaration node, Object data){
	  //Find all the parameters	
	List fparams = new ArrayList();
	List vdeclids = new ArrayList();
	List vids = new ArrayList();
     fparams = node.findChildrenOfType(ASTFormalParameter.class);     
        if(fparams != null && fparams.size() > 0){
        	for(Iterator paramIt = fparams.iterator(); paramIt.hasNext();){
        		ASTFormalParameter fparam = (ASTFormalParameter)paramIt.next();
        		if(fparam != null){
        			vdeclids = fparam.findChildrenOfType(ASTVariableDeclaratorId.class);
        			if(vdeclids != null && vdeclids.size() > 0){
        				for(Iterator vidIt = vdeclids.iterator(); vidIt.hasNext();){
        					ASTVariableDeclaratorId vid = (ASTVariableDeclaratorId)vidIt.next();
        					if(vid != null && vid.getImage() != null){
        						// The trailing dot keeps a bare use like "param" from matching. It
        						// is still a substring test, though: with a parameter "id", the
        						// name "userid.length" is reported too.
        						vids.add((vid.getImage())+".");
        					}
        				}
        			}
        		}
        	}
        }
           if(vids != null){
        	  for(Iterator unusedIt = vids.iterator(); unusedIt.hasNext();){
        		  String vds = (String)unusedIt.next();
        	  }
           }   		  
          List names = new ArrayList(); 
          if(vids != null){
         	 for(Iterator vdsIt = vids.iterator(); vdsIt.hasNext();){
        		  String vds = (String)vdsIt.next();
        		  // report every name that dereferences a parameter, e.g. "param.call"
        		  names = node.findChildrenOfType(ASTName.class);   
        		  if(names != null){
          	    for(Iterator nameIt = names.iterator(); nameIt.hasNext();){
          	    	ASTName name = (ASTName)nameIt.next();
          	    	 SimpleNode nameNode = name;
          	    	if(name != null && name.getImage() != null){
          		  // Only the exact text "System.out.println", in any letter case, is exempt; with
          		  // a parameter named "out", a "System.out.print" call would be reported.
          		  if(!name.getImage().equalsIgnoreCase("System.out.println") && vds!=null && name.getImage().contains(vds))
          		  {
          			addViolation(data,nameNode);
          		 }
          	    	}
        }
    }
        }    
 }
	return super.visit(node,data);
	
	}
  }
