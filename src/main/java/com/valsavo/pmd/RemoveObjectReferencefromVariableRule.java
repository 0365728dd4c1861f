/*
 * Reports, per method, local variables of non-primitive type that are neither named in a
 * finally-block statement nor the name the method returns. The visit walks the method subtree
 * three times in order: it keeps the last name found in any return statement, collects the images
 * of names used in statement expressions of finally blocks, and gathers declarator ids of
 * non-primitive locals. Finally-mentioned variables are then dropped, and each remaining id whose
 * image differs, ignoring case, from the returned name gets a violation.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFinallyStatement;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTReturnStatement;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.SimpleNode;

public class RemoveObjectReferencefromVariableRule extends AbstractJavaRule  {

	public Object visit(ASTMethodDeclaration node, Object data) {
		ASTReturnStatement retname = null;
		List<ASTLocalVariableDeclaration> locVarDecs = new ArrayList<ASTLocalVariableDeclaration>();
		List<ASTVariableDeclaratorId> locavars = new ArrayList<ASTVariableDeclaratorId>();
		List<ASTReturnStatement> retstmt = new ArrayList<ASTReturnStatement>();
		List <ASTName> retnames = new ArrayList<ASTName>();
		ASTName rtname = null;
		retstmt = node.findChildrenOfType(ASTReturnStatement.class);

		// remember the last name referenced by a return statement
		if (retstmt.size() > 0) {

			Iterator<ASTReturnStatement> it1 = retstmt.iterator();

			while (it1.hasNext()) {
				// Each return statement overwrites rtname in turn, so for `return a;` followed by
				// `return b;` only b is kept, and a local named a is still reported.
				retname = it1.next();
				retnames = retname.findChildrenOfType(ASTName.class);

				if (retnames.size() > 0) {
					Iterator<ASTName> it2 = retnames.iterator();
					while (it2.hasNext()) {
						rtname = it2.next();
					}

				}

			}

		}

		List<ASTFinallyStatement> fina = new ArrayList<ASTFinallyStatement>();
		List<ASTStatementExpression> stmtexp = new ArrayList<ASTStatementExpression>();
		List<ASTName> nullvar = new ArrayList<ASTName>();
		ArrayList<String> finallylist = new ArrayList<String>();
		
		fina = node.findChildrenOfType(ASTFinallyStatement.class);

		// collect the names used in statements of finally blocks
		ASTFinallyStatement fstmt;
		if (fina.size() > 0) {
			Iterator<ASTFinallyStatement> it = fina.iterator();
			while (it.hasNext()) {
				fstmt = it.next();
				stmtexp = fstmt.findChildrenOfType(ASTStatementExpression.class);

				ASTStatementExpression sexp;
				Iterator<ASTStatementExpression> it2 = stmtexp.iterator();
				while (it2.hasNext()) {
					sexp = it2.next();

					if (sexp.containsChildOfType(ASTName.class)) {
						nullvar = sexp.findChildrenOfType(ASTName.class);

						ASTName nullvariablename;
						Iterator<ASTName> it3 = nullvar.iterator();
						while (it3.hasNext()) {
							nullvariablename = it3.next();

							if (nullvariablename != null) {

								// Images are compared whole, so `conn = null;` records "conn" and
								// matches a local conn, while `conn.close();` records the dotted
								// name "conn.close", which does not match.
								finallylist.add(nullvariablename.getImage());

							}

						}

					}



				}
			}
		}


		ArrayList<SimpleNode> varids=new ArrayList<SimpleNode>();

		// collect local variables of non-primitive type
		locVarDecs = node.findChildrenOfType(ASTLocalVariableDeclaration.class);
		if (locVarDecs.size() > 0) {

			Iterator<ASTLocalVariableDeclaration> iter = locVarDecs.iterator();
			while (iter.hasNext()) {
				ASTLocalVariableDeclaration locVar = iter.next();
				locavars = locVar.findChildrenOfType(ASTVariableDeclaratorId.class);
				if (locavars.size() > 0) {

					Iterator<ASTVariableDeclaratorId> it2 = locavars.iterator();
					while (it2.hasNext()) {
						ASTVariableDeclaratorId vid = it2.next();
						// A null type means type resolution found no class for the variable, so it
						// is never a candidate; arrays are not primitive and are kept.
						if (vid != null && vid.getType() != null && ! vid.getType().isPrimitive()) 
						{
							varids.add(vid);
						}



					}

				}
				
			}
		}


		// A set, so a declarator matched by several finally names is removed only once.
		Set deleteobj=new HashSet();
		
		// variables referenced in a finally block are not reported
		if(varids.size()>0){			
			
			Iterator it=varids.iterator();
			while(it.hasNext()){
				
				
				SimpleNode varid  = (SimpleNode) it.next();
				
				String varname=varid.getImage();
				
				if(finallylist.size() >0)
				{
				Iterator it1=finallylist.iterator();
				while(it1.hasNext())
				{
					 String finallyname=(String) it1.next();
					 
					// Matching ignores case, so a local "Conn" and a finally name "conn" count as
					// the same variable.
					if (varname != null && finallyname != null && varname.equalsIgnoreCase(finallyname)) {
						
							deleteobj.add(varid);
					}	
				}
				
				}
				
				
			}
		}
		
		
		if(varids.size() > 0)
		{
			varids.removeAll(deleteobj);
		}
		
		if(varids.size() > 0)
		{
		Iterator varIt =  varids.iterator();
			while(varIt.hasNext())
			{
				SimpleNode varid = (SimpleNode) varIt.next();
				// If no return statement contains a name, rtname stays null and nothing is
				// reported for the method.
				if (rtname != null) 
				{
					if ((rtname != null) && (rtname.getImage() != null) && (!(rtname.getImage().equalsIgnoreCase(varid.getImage())))) 
					{
							addViolation(data, varid);

					}

				}
				
			}

		}			

		// Hands control back to the default traversal so child nodes are still visited.
		return super.visit(node, data);
	}

}
