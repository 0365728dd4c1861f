/*
 * Reports a class that implements Serializable directly but lacks a readObject or a writeObject
 * method. Only classes with a constructor parameter declared as Thread or Socket are checked. For
 * those, the visit reads the class's own implements clause and its own method declarators. If
 * either method name is missing, one violation is added on the class node. super.visit then
 * continues into nested types, which get their own visit.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTConstructorDeclaration;
import net.sourceforge.pmd.ast.ASTFormalParameter;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;

public class OverrideObjectsInSerializationClassRule extends AbstractJavaRule {
	
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		List impllist = new ArrayList();
		List metdecl = new ArrayList();
		List metnames = new ArrayList();
		boolean hasReadObject = false;
		boolean hasWriteObject = false;
		List clsorintrtype = new ArrayList();
		List consdecls = new ArrayList();
		List formadecls = new ArrayList();
		List formlist = new ArrayList();
		consdecls = 
			node.findChildrenOfType(ASTConstructorDeclaration.class);
		
		// Only classes whose constructors take a Thread or Socket are checked
		if(consdecls.size()>0){
			Iterator itcon = consdecls.iterator();
			while(itcon.hasNext()){
				ASTConstructorDeclaration condecl = 
					(ASTConstructorDeclaration)itcon.next();
				formadecls = 
					condecl.findChildrenOfType(ASTFormalParameter.class);
			
				if(formadecls.size()>0){
					Iterator itfor = formadecls.iterator();
					while(itfor.hasNext()){
						
						ASTFormalParameter fparam = 
							(ASTFormalParameter)itfor.next();
							// Type names are compared ignoring case and only as written, so a
							// parameter declared as java.lang.Thread does not count.
							if(fparam != null && 
									fparam.getTypeNode() != null &&
									((fparam.getTypeNode().getTypeImage().equalsIgnoreCase("Thread"))
									 ||(fparam.getTypeNode().getTypeImage().equalsIgnoreCase("Socket")))){
								formlist.add(fparam);
							}
					
					}
					
				}
				
			}
		}
		
		if(formlist.size()>0){
		  
		  impllist = node.findChildrenOfType(ASTImplementsList.class);
			
			
		  Iterator it = impllist.iterator();
			while(it.hasNext()){
			  
			  ASTImplementsList fdecl = (ASTImplementsList)it.next();
			  // a nested class's implements clause and methods are left to its own visit
			  if(fdecl.jjtGetParent() != node)
				  continue;
			 
				clsorintrtype = 
					fdecl.findChildrenOfType(ASTClassOrInterfaceType.class);
				 
			
				Iterator it1 = clsorintrtype.iterator();
				
				while(it1.hasNext()){
					ASTClassOrInterfaceType coritype = 
						(ASTClassOrInterfaceType)it1.next();
						
						
					ASTMethodDeclarator mdecl = null;
					
					metdecl = node.findChildrenOfType(ASTMethodDeclarator.class);
					Iterator it5 = metdecl.iterator();
					 while(it5.hasNext()){
						 mdecl = (ASTMethodDeclarator)it5.next();
						 // getFirstParentOfType keeps only declarators whose nearest enclosing
						 // class is this one, so a nested class's readObject cannot satisfy the
						 // outer class.
						 if(mdecl.getFirstParentOfType(ASTClassOrInterfaceDeclaration.class) == node)
							 metnames.add(mdecl);
					 }
					
					if(coritype.getImage().equalsIgnoreCase("Serializable")||
							//To validate fully qualified names
							coritype.getImage().equalsIgnoreCase("java.io.Serializable")){
						Iterator it2 = metnames.iterator();
						while(it2.hasNext()){
							ASTMethodDeclarator mdec =(ASTMethodDeclarator)it2.next();
						  String mstr = mdec.getImage();
						 
									// Names match ignoring case and regardless of parameters, so
									// any method named readObject or writeObject sets its flag.
									if(mstr.equalsIgnoreCase("readObject"))
										 hasReadObject=true;
									if(mstr.equalsIgnoreCase("writeObject"))
										 hasWriteObject = true;
								
							 
							
						}
						
						
							
							// Example: a class implementing Serializable, with a Socket
							// constructor parameter and only writeObject, leaves hasReadObject
							// false, so one violation is added; either way, the scan of this
							// implements list stops at its first Serializable entry.
							if(!hasReadObject || !hasWriteObject)
							addViolation(data, node);
							else
								break;
						
						break;
					}
				}
		  }
		}
    
    
    return super.visit(node, data);
}

}
