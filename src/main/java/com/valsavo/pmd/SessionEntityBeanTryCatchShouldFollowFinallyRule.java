/*
 * Reports try statements that have at least one catch but no finally, inside methods of classes
 * whose implements list names SessionBean or EntityBean. The class visit finds the body
 * declarations and implements lists below the declaration and, for each matching type name, passes
 * every body declaration to hasExprChild, which checks each try statement below each method.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTCatchStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTImplementsList;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTTryStatement;

public class SessionEntityBeanTryCatchShouldFollowFinallyRule extends AbstractJavaRule {
	ASTImplementsList impList=null;
	ASTClassOrInterfaceBodyDeclaration exprNode=null;
	/**
	 * 
	 * This function is for getting all the Class Declarations.
	 * For session and entity beans the body declarations are checked for try/catch without finally.
	 * 
	 */
	public Object visit(ASTClassOrInterfaceDeclaration node,Object data)	{
		List clsDec=node.findChildrenOfType(ASTClassOrInterfaceBodyDeclaration.class);
		List classDec=node.findChildrenOfType(ASTImplementsList.class);
		
		Iterator it1=classDec.iterator();
		while(it1.hasNext())	{
			impList=(ASTImplementsList)it1.next();
			List impDec=impList.findChildrenOfType(ASTClassOrInterfaceType.class);
			Iterator it2=impDec.iterator();
			while(it2.hasNext())	{
				ASTClassOrInterfaceType classIntf=(ASTClassOrInterfaceType)it2.next();
				String classType=classIntf.getImage();
				// Names are compared as written, so javax.ejb.SessionBean would not match; a type
				// node with a null image would throw here.
				if(classType.equals("SessionBean")||classType.equals("EntityBean"))	{
					Iterator clsDecIt=clsDec.iterator();
					while(clsDecIt.hasNext())	{
						exprNode=(ASTClassOrInterfaceBodyDeclaration)clsDecIt.next();
						hasExprChild(exprNode,data) ;
					}
				}
			}
		}
		return super.visit(node,data);
	}
	
	private void hasExprChild(ASTClassOrInterfaceBodyDeclaration expr,Object data)	{
		ASTTryStatement tryChild=null;
		ASTMethodDeclaration mdec=null;
		boolean flag=false;
		List methClass=expr.findChildrenOfType(ASTMethodDeclaration.class);
		Iterator iter1=methClass.iterator();
		while(iter1.hasNext()){
			mdec=(ASTMethodDeclaration)iter1.next();
			List tryList=mdec.findChildrenOfType(ASTTryStatement.class);
			ASTCatchStatement catchStmt=null;
			Iterator it=tryList.iterator();
			while(it.hasNext())	{
				
				tryChild=(ASTTryStatement)it.next();
				List finalVar=new ArrayList();
				List catchVar=new ArrayList();
				// The search reaches catches anywhere below the try, so an outer try without its
				// own catch still counts those of a try nested in it.
				catchVar=tryChild.findChildrenOfType(ASTCatchStatement.class);
				Iterator iter=catchVar.iterator();
				while(iter.hasNext())	{
					
					catchStmt=(ASTCatchStatement)iter.next();
				}
				// Only the try's own finally counts, not one of a try nested in it.
				if(tryChild.hasFinally())	{
					finalVar.add(tryChild.getFinally());
				}
				// Example: a try with one catch and no finally gives sizes 0 and 1, so it is
				// reported; adding a finally, or having no catch below, clears it.
				if(finalVar.size()==0&&catchVar.size()>0)	{
					flag=true;
				}
				else{
					flag=false;
				}
				if(flag)	{
					addViolation(data,tryChild);
				}
			}
		}
	}
}
