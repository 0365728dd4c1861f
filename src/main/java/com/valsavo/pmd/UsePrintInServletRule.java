package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTExtendsList;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Rule that flags System.out.println calls in classes extending a servlet class.
 */

public class UsePrintInServletRule extends AbstractJavaRule {
	
	/**
	 * These fields are overwritten on every visit and only carry the current node between steps.
	 */
	ASTExtendsList exList    = null;
	ASTClassOrInterfaceBodyDeclaration exprNode = null;
	
	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override	
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		
		List exDec  = new ArrayList();
		
		ASTClassOrInterfaceType classIntf = null;
		String classType = null;
		
		//Body declarations of the class
		List clsDec = node.findChildrenOfType(ASTClassOrInterfaceBodyDeclaration.class);
		
        // The body declarations are gathered once, and the scan below only uses them if the class
        // extends a servlet type.
        List classDec = node.findChildrenOfType(ASTExtendsList.class); 
		
		if((classDec == null) || !(classDec != null && classDec.size()>0)){

		}
		else{
			
			Iterator it1 = classDec.iterator();
			while(it1.hasNext()){
				
				exList  = (ASTExtendsList)it1.next();
				
				//Get all its children with purpose to find ASTClassOrInterfaceType nodes for extendList class and interface				
				if(exList != null) exDec = exList.findChildrenOfType(ASTClassOrInterfaceType.class);
				
				if((exDec == null) || !(exDec != null && exDec.size()>0)){
					
				}
				else{
					Iterator it2 = exDec.iterator();
					while(it2.hasNext()){
						
						classIntf = (ASTClassOrInterfaceType)it2.next();

						if(classIntf != null) classType = classIntf.getImage();

						//Only when the class extends 'HttpServlet' or 'GenericServlet' we are processing rule
						if(exList.jjtGetParent() == node && classType != null && !"".equals(classType) && (classType.equals("HttpServlet") || classType.equals("GenericServlet"))){

							//If the class has body declarations
							if((clsDec == null) || !(clsDec != null && clsDec.size()>0)) {
							}
							else
							{
								Iterator clsDecIt = clsDec.iterator();
								while(clsDecIt.hasNext()){

									exprNode = (ASTClassOrInterfaceBodyDeclaration)clsDecIt.next();
									// Every body declaration of the class itself is scanned, so
									// fields, initialisers and methods are all checked; those of
									// nested and anonymous classes are reached through them.
									if (exprNode.jjtGetParent().jjtGetParent() == node) {
										this.hasExprChild(exprNode, data);
									}
								}
							}
						}
					}
				}	
			}
		}
		return super.visit(node,data);
	}
	
	/** Adds a violation for each System.out.println call within the body declaration */
	private void hasExprChild(ASTClassOrInterfaceBodyDeclaration expr, Object data){
		
		List nameList = new ArrayList();
		
		//All names under the body declaration
		nameList = expr.findChildrenOfType(ASTName.class);

		if((nameList == null) || !(nameList != null && nameList.size()>0)){

		}
		else{

			Iterator itr1 = nameList.iterator();
			while(itr1.hasNext()){

				ASTName astname = (ASTName)itr1.next();
				// A name image such as "System.out.println" in "System.out.println(x)" matches.
				// System.err and print calls do not.
				if(astname != null && astname.getImage() != null && astname.getImage().contains("System.out.println")){
             
					SimpleNode nod = astname;
					addViolation(data, nod);
				}
				
			}
		}
	}
}
