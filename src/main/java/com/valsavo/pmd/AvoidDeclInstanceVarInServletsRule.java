package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTExtendsList;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;

/**
 * In classes extending HttpServlet or GenericServlet, reports every declarator of a non-static
 * field.
 */
public class AvoidDeclInstanceVarInServletsRule extends AbstractJavaRule {

	 /**
	  * These fields are held on the rule instance and are overwritten on each visit.
	  */
	 ASTExtendsList exList=null;
	 ASTClassOrInterfaceBodyDeclaration exprNode=null;
		  @Override
		  public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
			
		  List clsDec = node.findChildrenOfType(ASTClassOrInterfaceBodyDeclaration.class);
		    List classDec = node.findChildrenOfType(ASTExtendsList.class);
		    for (final Iterator it1 = classDec.iterator(); it1.hasNext();) {
		      exList = (ASTExtendsList) it1.next();
              List exDec =exList.findChildrenOfType(ASTClassOrInterfaceType.class);
              for (final Iterator it2 = exDec.iterator();it2.hasNext();) {
				ASTClassOrInterfaceType classIntf =(ASTClassOrInterfaceType)it2.next();
				String classType=classIntf.getImage();
				
				// This is an exact string comparison against the type image as written, so the
				// name must match exactly.
				// Only the class's own extends clause counts, not a nested class's.
				if(exList.jjtGetParent() == node && ((classType.equals("HttpServlet")) || (classType.equals("GenericServlet")))){
					
						// Every body declaration of the class itself, not of a nested class, is
						// passed on, and hasExprChild picks out the fields.
						for (final Iterator clsDecIt = clsDec.iterator();clsDecIt.hasNext();) {
				         this.exprNode = (ASTClassOrInterfaceBodyDeclaration) clsDecIt.next();
				        /* check the instance fields of this body declaration */
				        if (this.exprNode.jjtGetParent().jjtGetParent() == node) {
				        	hasExprChild(this.exprNode, data);
				        }
			   
		    }
		    }
		    }
		  
	}
		   return super.visit(node, data);
	}
    /**
      * Reports every declarator of a non-static field in the given body declaration.
     ***/
private void hasExprChild(ASTClassOrInterfaceBodyDeclaration expr, Object data) {
	// Each declarator is reported separately, so "int a, b;" yields two violations.
	List instancevar = expr.findChildrenOfType(ASTFieldDeclaration.class);
 for (final Iterator it2 = instancevar.iterator(); it2.hasNext();) {
	 ASTFieldDeclaration field = (ASTFieldDeclaration)it2.next();
	 // Only static fields are skipped, so final instance fields are still reported. Fields of a
	 // nested or anonymous class are not the servlet's.
	 if(!field.isStatic() && field.getFirstParentOfType(ASTClassOrInterfaceBodyDeclaration.class) == expr){
	 List varidecl=field.findChildrenOfType(ASTVariableDeclarator.class);
	  for (final Iterator it3 = varidecl.iterator(); it3.hasNext();) {
		ASTVariableDeclarator decl_varia =(ASTVariableDeclarator)it3.next();
		addViolation(data, decl_varia);
	  }
  	}
 }

  }
	
}
