function [x, fval] = nonlinear(fun, x0, A, b)
%NONLINEAR Minimise the objective fun, text holding an expression in x, from the start point x0,
%   subject to A*x <= b when A and b are given. Run as a program every argument arrives as text,
%   so x0, A and b that are text are read with str2num.
f = str2func(['@(x) ' fun]);
if ischar(x0), x0 = str2num(x0); end
if nargin > 2
  if ischar(A), A = str2num(A); end
  if ischar(b), b = str2num(b); end
  [x, fval] = fmincon(f, x0, A, b);
else
  [x, fval] = fmincon(f, x0);
end
end
