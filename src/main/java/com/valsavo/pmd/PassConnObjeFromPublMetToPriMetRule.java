/*
 * Reports private methods that are called from a try-bearing block of a public or protected method
 * that handles a connection, unless a private method of that name takes the connection as a
 * parameter. The visit works in stages. It splits the body's methods by access and keeps the
 * public or protected ones that take a Connection parameter or use a name containing
 * getConnection. It then collects every name in primary expressions of their try-bearing blocks
 * and matches private method names against them. Names with a private overload declaring a
 * Connection parameter are dropped, and each remaining private method gets its own violation.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTFormalParameter;
import net.sourceforge.pmd.ast.ASTFormalParameters;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTTryStatement;

public class PassConnObjeFromPublMetToPriMetRule extends
		AbstractJavaRule {
	public Object visit(ASTClassOrInterfaceBody node, Object data) {
		List privatemets = new ArrayList();

		List connections = new ArrayList();
		List connnames = new ArrayList();

		connections = node
				.findChildrenOfType(ASTLocalVariableDeclaration.class);

		if (connections != null && connections.size() > 0) {
			Iterator it33 = connections.iterator();
			while (it33.hasNext()) {
				ASTLocalVariableDeclaration fdecl = (ASTLocalVariableDeclaration) it33
						.next();
				if (fdecl != null
						&& fdecl.getTypeNode().getTypeImage() != null
						&& fdecl.getTypeNode().getTypeImage().equalsIgnoreCase(
								"Connection") && fdecl.getVariableName() != null) {
					connnames.add(fdecl.getVariableName());
				}
			}
		}

		List puprotemets = new ArrayList();
		List methDec = node.findChildrenOfType(ASTMethodDeclaration.class);
		if (methDec != null && methDec.size() > 0) {
			Iterator it1 = methDec.iterator();
			while (it1.hasNext()) {
				ASTMethodDeclaration methvar = (ASTMethodDeclaration) it1

				.next();
				// Methods named getConnection are left out of both lists, so a private
				// getConnection is never reported and a public one never counts as a caller.
				if (methvar != null
						&& methvar.getMethodName() != null && !methvar.getMethodName()
						.equals("getConnection")) {
					if (methvar.isPrivate()) {
						privatemets.add(methvar);
					}
					if (methvar.isPublic() || methvar.isProtected()) {
						puprotemets.add(methvar);
					}
				}

			}
		}

		List blostmts = new ArrayList();
		List priexprs = new ArrayList();
		List blocks = new ArrayList();
		List prinames = new ArrayList();
		Set prinamesset = new HashSet();
		List forparams = new ArrayList();
		ASTFormalParameter fpar = null;

		// public or protected methods that take or obtain a connection
		Set publicconset = new HashSet();
		Iterator it = puprotemets.iterator();
		while (it.hasNext()) {
			ASTMethodDeclaration mdecl = (ASTMethodDeclaration)

			it.next();
			if (mdecl != null) {
				forparams = mdecl
						.findChildrenOfType(ASTFormalParameter.class);
				Iterator itfparam = forparams.iterator();
				while (itfparam.hasNext()) {
					fpar = (ASTFormalParameter) itfparam.next();
					// Here any type image containing Connection counts, such as ConnectionPool,
					// unlike the exact Connection or java.sql.Connection test applied to private
					// parameters further down.
					if (fpar.getTypeNode().getTypeImage().contains("Connection"))
						publicconset.add(mdecl);
				}
			}
			
			if (mdecl != null) {
				forparams = mdecl
						.findChildrenOfType(ASTName.class);
				Iterator itfparam = forparams.iterator();
				while (itfparam.hasNext()) {
					ASTName mnames = (ASTName) itfparam.next();
					// A method also qualifies when any name inside it contains getConnection, for
					// example a local initialised with ds.getConnection().
					if (mnames.getImage().contains("getConnection"))
					{
						publicconset.add(mdecl);
					}
				}
			}
		}
		Iterator it1 = publicconset.iterator();
		while(it1.hasNext()){
			ASTMethodDeclaration mdecl = (ASTMethodDeclaration)
			it1.next();
			if(mdecl!=null){
				// findChildrenOfType also returns nested blocks, so statements can be reached more
				// than once, and the set below keeps each name node a single time; statements are
				// read only from a block with a try statement somewhere below it, such as a method
				// body that wraps its work in try.
				blocks = mdecl.findChildrenOfType(ASTBlock.class);
				if(blocks!=null && blocks.size()>0){
				Iterator it12 = blocks.iterator();
				while(it12.hasNext()){
					ASTBlock block = (ASTBlock)it12.next();
					if (block != null
							&& block
									.containsChildOfType(ASTTryStatement.class)) {
						
						blostmts = block
								.findChildrenOfType(ASTBlockStatement.class);
						if (blostmts != null && blostmts.size() > 0) {
							Iterator it11 = blostmts.iterator();
							while (it11.hasNext()) {
								ASTBlockStatement blostmt = (ASTBlockStatement) it11
										.next();
								if (blostmt != null) {
									priexprs = blostmt
											.findChildrenOfType(ASTPrimaryExpression.class);
									if (priexprs != null
											&& priexprs.size() > 0) {
										Iterator it2 = priexprs.iterator();
										while (it2.hasNext()) {
											ASTPrimaryExpression priexp = (ASTPrimaryExpression) it2
													.next();
											prinames = priexp
													.findChildrenOfType(ASTName.class);
											Iterator itt = prinames.iterator();
											while (itt.hasNext()) {
												ASTName priname = (ASTName) 
												itt.next();
												prinamesset.add(priname);
											}
											
										}
									}
								}
							}
						}
					}
				}
				}
			}
		}
		
		List mformalparams = new ArrayList();
		List forparam = new ArrayList();
		
		Set connparammets = new HashSet();
		
		Set privatemetcallsinsidepublic = new HashSet();
		
		Iterator itt1 = privatemets.iterator();
		while(itt1.hasNext()){
			ASTMethodDeclaration primdecl = (ASTMethodDeclaration)
			itt1.next();
			String mname = primdecl.getMethodName();
			
			Iterator itt2 = prinamesset.iterator();
			while(itt2.hasNext()){
				ASTName priname = (ASTName)itt2.next();
				String prinamestr = priname.getImage();
				// The comparison is exact against the name's image, so an unqualified call
				// helper() matches a method named helper, while a qualified call, whose image
				// carries the qualifier, does not.
				if(mname.equals(prinamestr)){
					privatemetcallsinsidepublic.add(primdecl);
					mformalparams = primdecl
					.findChildrenOfType(ASTFormalParameters.class);
					Iterator itt3 =mformalparams.iterator();
					while(itt3.hasNext()){
						ASTFormalParameters fparams = (ASTFormalParameters)
						itt3.next();
						forparam = fparams.findChildrenOfType(ASTFormalParameter.class);
						Iterator itt4 = forparam.iterator();
						while(itt4.hasNext()){
							ASTFormalParameter fparm = (ASTFormalParameter)
							itt4.next();
							if(fparm.getTypeNode().getTypeImage().equalsIgnoreCase("Connection")||
									fparm.getTypeNode().getTypeImage().equalsIgnoreCase("java.sql.Connection")){
								connparammets.add(primdecl);
							}
						}
					}
				}
			}	
		}
		
		// private methods that already receive the connection are not reported
		Set exemptmets = new HashSet();
		Iterator itt6 = privatemetcallsinsidepublic.iterator();
		while(itt6.hasNext()){
			ASTMethodDeclaration calledmet = (ASTMethodDeclaration)itt6.next();
			String calledname = calledmet.getMethodName();
			Iterator itt7 = connparammets.iterator();
			while(itt7.hasNext()){
				ASTMethodDeclaration connparammet = (ASTMethodDeclaration)itt7.next();
				String connparamname = connparammet.getMethodName();
				// Matching is by name rather than by declaration, so if one overload of a private
				// method takes a Connection, every same-named private method called from those
				// blocks is exempted.
				if(calledname.equals(connparamname)){
					exemptmets.add(calledmet);
				}
			}
		}
		
		privatemetcallsinsidepublic.removeAll(exemptmets);
		
		Iterator itt8 = privatemetcallsinsidepublic.iterator();
		while(itt8.hasNext()){
			ASTMethodDeclaration mdecviol = (ASTMethodDeclaration)
			itt8.next();
			
			// Example: public void save() { Connection c = ds.getConnection(); try { helper(); }
			// finally { c.close(); } } with private void helper() reports helper, and declaring
			// helper(Connection c) instead removes the report.
			addViolation(data, mdecviol);
				
		}
		
		return super.visit(node, data);
	}
}
